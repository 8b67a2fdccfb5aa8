/*
 * Adapts one of four static NativeProxy calls to Kotlin's Function0, so it can be passed where a
 * no-argument function is expected; index chooses the call, and any index other than 0, 1 or 2
 * uses NativeProxy.a.
 */
package unnamed;

import com.swmansion.reanimated.NativeProxy;

import kotlin.jvm.functions.Function0;

public final class NativeProxySupplier implements Function0 {
    public final int index;
    public final NativeProxy proxy;

    public NativeProxySupplier(NativeProxy proxy, int index) {
        this.index = index;
        this.proxy = proxy;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        NativeProxy proxy = this.proxy;
        switch (index) {
            case 0:
                return NativeProxy.e(proxy);
            case 1:
                return NativeProxy.c(proxy);
            case 2:
                return NativeProxy.d(proxy);
            default:
                return NativeProxy.a(proxy);
        }
    }
}
