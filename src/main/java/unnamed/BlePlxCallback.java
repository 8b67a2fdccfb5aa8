/*
 * Turns a BLE operation's outcome into a React Native promise result, choosing the conversion by
 * type. Success data is cast either to a BleEntry array or to a single BleValue, and is resolved
 * as an array of maps or as one map. Every error goes to the module's h with the same promise.
 */
package unnamed;

import com.bleplx.BlePlxModule;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableArray;

public final class BlePlxCallback
        implements SuccessCallback, ErrorCallback {

    public BlePlxCallback(BlePlxModule module, Promise promise, int type) {
        this.type = type;
        this.module = module;
        this.promise = promise;
    }

    public final Promise promise;
    public final BlePlxModule module;
    /**
     * onSuccess has three cases: 1, the even values 4 to 18, and all other values.
     */
    public final int type;

    @Override
    public void onSuccess(Object data) {
        WritableArray array;
        BlePlxModule module;
        Promise promise;
        int type = this.type;
        promise = this.promise;
        module = this.module;
        switch (type) {
            case 1:
                array = Arguments.createArray();
                // A cast to the wrong runtime type throws ClassCastException, and an empty array
                // resolves with an empty list.
                for (BleEntry entry : (BleEntry[])data) {
                    // getClass() throws NullPointerException here if d(module) returns null,
                    // before the entry is converted.
                    BlePlxModule.d(module).getClass();
                    array.pushMap(BleEntryConverter.toMap(entry));
                }
                promise.resolve(array);
                return;
            // These types expect one BleValue and resolve with a single map rather than an array.
            case 4:
            case 6:
            case 8:
            case 10:
            case 12:
            case 14:
            case 16:
            case 18:
                BlePlxModule.c(module).getClass();
                promise.resolve(BleValueConverter.toMap((BleValue)data));
                return;
            default:
                array = Arguments.createArray();
                for (BleEntry entry : (BleEntry[])data) {
                    BlePlxModule.d(module).getClass();
                    array.pushMap(BleEntryConverter.toMap(entry));
                }
                promise.resolve(array);
        }

    }

    @Override
    public void onError(BleError error) {
        int type;
        BlePlxModule module;
        module = this.module;
        // All three branches make the same call, so error handling does not depend on type.
        if ((type = this.type) == 0) {
            BlePlxModule.h(module, this.promise, error);
            return;
        }
        if (type == 1) {
            BlePlxModule.h(module, this.promise, error);
            return;
        }
        BlePlxModule.h(module, this.promise, error);
    }
}
