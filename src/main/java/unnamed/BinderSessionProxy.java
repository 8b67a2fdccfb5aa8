package unnamed;

import android.os.IBinder;

/**
 * Binder proxy for the {@link RemoteSession} interface.
 */
public final class BinderSessionProxy extends BinderProxyBase implements RemoteSession {
    public BinderSessionProxy(IBinder binder, String className, int version) {
        super(binder, className, version);
    }
}
