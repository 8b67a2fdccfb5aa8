/*
 * Pairs a Bluetooth GATT service with a handle and a UUID string, and hands out its
 * characteristics wrapped as GattCharacteristicWrapper objects that point back to this wrapper.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.UUID;

public final class GattServiceWrapper implements BleEntry {
    public final int handle;
    public final String uuid;
    public final BluetoothGattService service;

    public GattServiceWrapper(int handle, String str, BluetoothGattService bluetoothGattService) {
        this.handle = handle;
        this.uuid = str;
        this.service = bluetoothGattService;
    }

    public final GattCharacteristicWrapper findCharacteristic(UUID uu) {
        BluetoothGattCharacteristic characteristic = this.service.getCharacteristic(uu);
        // The platform returns null when the service has no characteristic with this UUID, and
        // that null is passed on to the caller.
        if (characteristic == null) {
            return null;
        }
        return new GattCharacteristicWrapper(this, characteristic);
    }

    public final ArrayList getCharacteristicWrappers() {
        // Sized to the characteristic count, and built fresh on each call, so repeated calls yield
        // distinct wrapper objects.
        ArrayList arrayList = new ArrayList(this.service.getCharacteristics().size());
        for (BluetoothGattCharacteristic characteristic : this.service.getCharacteristics()) {
            arrayList.add(new GattCharacteristicWrapper(this, characteristic));
        }
        return arrayList;
    }
}
