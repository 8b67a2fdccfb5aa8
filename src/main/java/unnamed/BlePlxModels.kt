package unnamed

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.util.Base64
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

// react-native-ble-plx's models, the converters that hand them to JS, and the callbacks a request's
// result comes back through (BlePlxCallback).

interface SuccessCallback {
    fun onSuccess(data: Any?)
}

interface ErrorCallback {
    fun onError(error: BleError)
}

/** A failed BLE request; the module rejects the request's promise with it. */
class BleError(reason: String) : Exception(reason)

/** A model handed to JS: a device, service, characteristic or descriptor. */
interface BleValue

/** A model as an element of an array result. */
interface BleEntry : BleValue

class BleDevice(@JvmField val id: String, @JvmField val name: String?, @JvmField val rssi: Int, @JvmField val mtu: Int) : BleEntry

/** The Characteristic model: a characteristic of a service of a device. */
class GattCharacteristicWrapper(@JvmField val service: GattServiceWrapper, @JvmField val characteristic: BluetoothGattCharacteristic) : BleEntry

class GattDescriptorWrapper(@JvmField val characteristic: GattCharacteristicWrapper, @JvmField val descriptor: BluetoothGattDescriptor) : BleEntry

open class BleValueConverter {
    companion object {
        /** The model as the map JS gets; attribute values are Base64. */
        @JvmStatic
        fun toMap(value: BleValue): WritableMap {
            val map = Arguments.createMap()
            val service = when (value) {
                is BleDevice -> {
                    map.putString("id", value.id)
                    map.putString("name", value.name)
                    map.putInt("rssi", value.rssi)
                    map.putInt("mtu", value.mtu)
                    return map
                }
                is GattServiceWrapper -> {
                    map.putInt("id", value.handle)
                    map.putString("uuid", value.service.uuid.toString())
                    map.putString("deviceID", value.uuid)
                    map.putBoolean("isPrimary", value.service.type == BluetoothGattService.SERVICE_TYPE_PRIMARY)
                    return map
                }
                is GattCharacteristicWrapper -> {
                    val properties = value.characteristic.properties
                    map.putInt("id", value.characteristic.instanceId)
                    map.putString("uuid", value.characteristic.uuid.toString())
                    map.putBoolean("isReadable", properties and BluetoothGattCharacteristic.PROPERTY_READ != 0)
                    map.putBoolean("isWritableWithResponse", properties and BluetoothGattCharacteristic.PROPERTY_WRITE != 0)
                    map.putBoolean("isWritableWithoutResponse", properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE != 0)
                    map.putBoolean("isNotifiable", properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0)
                    map.putBoolean("isIndicatable", properties and BluetoothGattCharacteristic.PROPERTY_INDICATE != 0)
                    map.putString("value", base64(value.characteristic.value))
                    value.service
                }
                else -> {
                    val descriptor = value as GattDescriptorWrapper
                    map.putString("uuid", descriptor.descriptor.uuid.toString())
                    map.putInt("characteristicID", descriptor.characteristic.characteristic.instanceId)
                    map.putString("characteristicUUID", descriptor.characteristic.characteristic.uuid.toString())
                    map.putString("value", base64(descriptor.descriptor.value))
                    descriptor.characteristic.service
                }
            }
            // Characteristics and descriptors name the service and device they belong to.
            map.putInt("serviceID", service.handle)
            map.putString("serviceUUID", service.service.uuid.toString())
            map.putString("deviceID", service.uuid)
            return map
        }

        private fun base64(bytes: ByteArray?) = bytes?.let { Base64.encodeToString(it, Base64.NO_WRAP) }
    }
}

/** The converter of array results: the same conversion. */
class BleEntryConverter : BleValueConverter()
