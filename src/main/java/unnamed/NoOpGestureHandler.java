/*
 * TouchHandlerHook that adds no gesture behaviour: it never claims events first, blocks no
 * parents, runs alongside any other handler, accepts every event, and leaves state changes, resets
 * and dispatch hooks empty. It handles a view only when that view is a HookHostView, and
 * forwardTouch passes the event to the view's own onTouchEvent.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public final class NoOpGestureHandler implements TouchHandlerHook {
  @Override
  public final boolean handlesEventsFirst() {
    return false;
  }

  @Override
  public final boolean blocksParentHandlers() {
    return false;
  }

  @Override
  public final boolean allowsSimultaneous(List allPointers, TouchHandler otherHandler) {
    return true;
  }

  @Override
  public final boolean acceptsEvent(MotionEvent event) {
    return true;
  }

  @Override
  public final boolean cancelsRootHandler() {
    return false;
  }

  @Override
  public final void onStateChange(TouchHandler handler, int newState) {
  }

  @Override
  public final void onReset(TouchHandler handler) {
  }

  @Override
  public final boolean isExclusive() {
    return false;
  }

  @Override
  public final boolean canHandleView(View wrapper) {
    // getClass() acts as a null check: a null wrapper throws NullPointerException before the
    // instanceof test.
    wrapper.getClass();
    if (wrapper instanceof HookHostView) {
      return true;
    }
    return false;
  }

  @Override
  public final void beforeDispatch(MotionEvent motionEvent) {
  }

  @Override
  public final Boolean interceptsViewHandle(ViewHandle viewHandler) {
    // Same null check; the result is FALSE for every non-null handle.
    viewHandler.getClass();
    return Boolean.FALSE;
  }

  @Override
  public final boolean shouldActivate(boolean pointerInside) {
    return false;
  }

  @Override
  public final Boolean forwardTouch(View view, MotionEvent event) {
    // With no view there is nothing to forward, so null is returned, which is distinct from a
    // false returned by onTouchEvent.
    if (view != null) {
      return Boolean.valueOf(view.onTouchEvent(event));
    }
    return null;
  }

  @Override
  public final void afterDispatch(MotionEvent motionEvent) {
  }
}
