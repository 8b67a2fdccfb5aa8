/*
 * Turns each of the four screen lifecycle callbacks into a ScreenLifecycleEvent dispatched through
 * the inherited dispatcher for this view tag. Each method looks up the surface id from the React
 * context at the moment it fires and pairs a top-prefixed event name with an on-prefixed one.
 */
package unnamed;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerHelper;

public final class ScreenLifecycleEmitter extends ViewEventEmitter implements ScreenLifecycleListener {
    public ScreenLifecycleEmitter(ReactContext reactContext, int viewTag) {
        super(reactContext, viewTag);
    }

    @Override
    public final void didDisappear() {
        // The surface id is fetched on each call rather than cached, so it reflects the context at
        // dispatch time.
        this.dispatcher.dispatchEvent(new ScreenLifecycleEvent(UIManagerHelper.getSurfaceId(this.context), this.viewTag, "topDidDisappear", "onDidDisappear"));
    }

    @Override
    public final void didAppear() {
        this.dispatcher.dispatchEvent(new ScreenLifecycleEvent(UIManagerHelper.getSurfaceId(this.context), this.viewTag, "topDidAppear", "onDidAppear"));
    }

    @Override
    public final void willAppear() {
        this.dispatcher.dispatchEvent(new ScreenLifecycleEvent(UIManagerHelper.getSurfaceId(this.context), this.viewTag, "topWillAppear", "onWillAppear"));
    }

    @Override
    public final void willDisappear() {
        this.dispatcher.dispatchEvent(new ScreenLifecycleEvent(UIManagerHelper.getSurfaceId(this.context), this.viewTag, "topWillDisappear", "onWillDisappear"));
    }
}
