package unnamed;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import javax.inject.Provider;

/**
 * A call made later; R8 merged several into this class under the kind. Kind 23 is datatransport's
 * critical section: the scheduler's store persists the decorated event for its backend. The
 * three-argument form is a package's provider: it creates the package's module of that name when
 * a ModuleHolder first asks for it.
 */
public final class DeferredCall implements Runnable, Provider<NativeModule> {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DeferredCall(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public DeferredCall(ModulePackage owner, String name, ReactApplicationContext context) {
        this(owner, name, context, 0);
    }

    @Override
    public NativeModule get() {
        return ((ModulePackage) first).getModule((String) second, (ReactApplicationContext) third);
    }

    @Override
    public void run() {
        ((EventScheduler) first).store.persist((BackendContext) second, (EventPayload) third);
    }
}
