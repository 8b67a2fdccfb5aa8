/*
 * Pairs a GATT attribute object with a byte array and compares by array contents rather than array
 * identity, so two pairs with equal bytes and equal attributes are equal and hash alike. toString
 * shows the attribute's UUID for characteristics, descriptors and plain UUIDs.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.Arrays;
import java.util.UUID;

/**
 * A pair of a Bluetooth GATT attribute (Characteristic, Descriptor or UUID) and a byte array.
 */
public final class GattAttributePair {
  public final Object first;
  public final byte[] second;

  public GattAttributePair(Object _first, byte[] _second) {
    first = _first;
    second = _second;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof GattAttributePair)) {
      return false;
    }
    GattAttributePair otherPair = (GattAttributePair) other;
    // Arrays.equals treats two null arrays as equal, but first must be non-null or this throws.
    return Arrays.equals(otherPair.second, this.second) && otherPair.first.equals(this.first);
  }

  @Override
  public int hashCode() {
    // XOR of the content hash and first's hash, which matches equals. Changing the bytes of second
    // later changes the hash.
    return Arrays.hashCode(second) ^ first.hashCode();
  }

  @Override
  public String toString() {
    String attrDebug;
    if (first instanceof BluetoothGattCharacteristic) {
      attrDebug = "BluetoothGattCharacteristic(" + ((BluetoothGattCharacteristic) first).getUuid().toString() + ")";
    } else if (first instanceof BluetoothGattDescriptor) {
      attrDebug = "BluetoothGattDescriptor(" + ((BluetoothGattDescriptor) first).getUuid().toString() + ")";
    } else if (first instanceof UUID) {
      attrDebug = "UUID(" + first.toString() + ")";
    } else {
      // Any other attribute type shows only its simple class name, not its value.
      attrDebug = first.getClass().getSimpleName();
    }
    return GattAttributePair.class.getSimpleName() + "[" +
        "first=" + attrDebug +
        ", second=" + Arrays.toString(second) +
        "]";
  }
}
