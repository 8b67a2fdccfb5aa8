package unnamed;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerHelper;
import com.facebook.react.uimanager.events.EventDispatcher;

public final class ScreenLifecycleEmitter extends ViewEventEmitter implements ScreenLifecycleListener {
    public ScreenLifecycleEmitter(ReactContext reactContext, int viewTag) {
        super(reactContext, viewTag);
    }

    @Override
    public final void didDisappear() {
        ((EventDispatcher) this.dispatcher).dispatchEvent(new ScreenLifecycleEvent(UIManagerHelper.getSurfaceId((ReactContext) this.context), this.viewTag, "topDidDisappear", "onDidDisappear"));
    }

    @Override
    public final void didAppear() {
        ReactContext reactContext = (ReactContext) this.context;
        Object dispatcher = this.dispatcher;
        ((EventDispatcher) dispatcher).dispatchEvent(new ScreenLifecycleEvent(UIManagerHelper.getSurfaceId(reactContext), this.viewTag, "topDidAppear", "onDidAppear"));
    }

    @Override
    public final void willAppear() {
        ReactContext reactContext = (ReactContext) this.context;
        Object dispatcher = this.dispatcher;
        ((EventDispatcher) dispatcher).dispatchEvent(new ScreenLifecycleEvent(UIManagerHelper.getSurfaceId(reactContext), this.viewTag, "topWillAppear", "onWillAppear"));
    }

    @Override
    public final void willDisappear() {
        ((EventDispatcher) this.dispatcher).dispatchEvent(new ScreenLifecycleEvent(UIManagerHelper.getSurfaceId((ReactContext) this.context), this.viewTag, "topWillDisappear", "onWillDisappear"));
    }
}
