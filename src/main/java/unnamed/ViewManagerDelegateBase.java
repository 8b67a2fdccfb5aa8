package unnamed;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManager;

/**
 * React Native's BaseViewManagerDelegate: the props every view takes (here opacity), for the props a
 * manager's own delegate does not know. Other props and all commands are ignored here.
 */
public abstract class ViewManagerDelegateBase {
  protected final BaseViewManager mViewManager;

  public ViewManagerDelegateBase(BaseViewManager viewManager) {
    this.mViewManager = viewManager;
  }

  public void setProperty(View view, String propName, Object value) {
    if (propName.equals("opacity")) {
      mViewManager.setOpacity(view, value != null ? (float) (double) value : 1f);
    }
  }

  public void receiveCommand(View view, String commandName, ReadableArray args) {}
}
