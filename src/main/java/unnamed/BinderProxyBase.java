package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/** An AIDL proxy: the remote binder, and the interface descriptor and version its calls are made under. */
public abstract class BinderProxyBase implements IInterface {
    public final IBinder binder;
    public final String descriptor;
    public final int version;

    public BinderProxyBase(IBinder binder, String descriptor, int version) {
        this.binder = binder;
        this.descriptor = descriptor;
        this.version = version;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
