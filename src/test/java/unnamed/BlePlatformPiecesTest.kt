/*
 * Checks the BLE glue pieces one at a time under Robolectric: how BlePlxCallback turns results
 * into React Native maps according to its integer type, how the GATT wrapper and pair types look
 * up, compare and print, and the small helpers for binders, native loading, contexts and weak
 * registrations. Promise outcomes are read from TaskRunnableTest.RecordingPromise, whose value
 * holds either the resolved data or the rejection. Each service() call builds new GATT objects, so
 * results from different calls are distinct instances.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.os.Binder
import com.bleplx.BlePlxModule
import com.facebook.react.bridge.ReadableMap
import java.lang.ref.WeakReference
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BlePlatformPiecesTest {
    private val serviceUuid = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb")
    private val characteristicUuid = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb")

    /**
     * One primary service holding one readable, notifiable characteristic whose value is the bytes
     * 1 and 2, wrapped with id 7 for device AA:BB.
     */
    private fun service(): GattServiceWrapper {
        val gatt = BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        gatt.addCharacteristic(BluetoothGattCharacteristic(characteristicUuid, PROPERTY_READ or PROPERTY_NOTIFY, 0).apply { value = byteArrayOf(1, 2) })
        return GattServiceWrapper(7, "AA:BB", gatt)
    }

    @Test
    fun blePlxCallbackResolvesConvertedModelsAsItsTypeSaysAndRejectsThroughTheModule() {
        val module = BlePlxModule()
        val devices = TaskRunnableTest.RecordingPromise()
        // Type 1 takes an array of mixed entries and converts each by its own kind, here a device
        // and then a service.
        BlePlxCallback(module, devices, 1).onSuccess(arrayOf<BleEntry>(BleDevice("AA:BB", "hr", -60, 23), service()))
        val list = devices.value as List<*>
        assertEquals(mapOf("id" to "AA:BB", "name" to "hr", "rssi" to -60, "mtu" to 23), (list[0] as ReadableMap).toHashMap())
        assertEquals(mapOf("id" to 7, "uuid" to serviceUuid.toString(), "deviceID" to "AA:BB", "isPrimary" to true), (list[1] as ReadableMap).toHashMap())
        val characteristic = service().findCharacteristic(characteristicUuid)!!
        val read = TaskRunnableTest.RecordingPromise()
        // Type 4 converts a characteristic: READ or NOTIFY give readable and notifiable true and
        // write-with-response false, the bytes 01 02 become the Base64 text AQI=, and the ids come
        // from the wrapping service.
        BlePlxCallback(module, read, 4).onSuccess(characteristic)
        val map = (read.value as ReadableMap).toHashMap()
        assertEquals(listOf(true, false, true, "AQI=", 7, serviceUuid.toString(), "AA:BB"), listOf("isReadable", "isWritableWithResponse", "isNotifiable", "value", "serviceID", "serviceUUID", "deviceID").map { map[it] })
        val descriptor = TaskRunnableTest.RecordingPromise()
        // Type 18 converts a descriptor, which reports the UUID of the characteristic it belongs
        // to.
        BlePlxCallback(module, descriptor, 18).onSuccess(GattDescriptorWrapper(characteristic, BluetoothGattDescriptor(serviceUuid, 0)))
        assertEquals(characteristicUuid.toString(), (descriptor.value as ReadableMap).getString("characteristicUUID"))
        // Errors reject whatever the type; data of another type fails before anything resolves.
        for (type in 0..2) {
            val failed = TaskRunnableTest.RecordingPromise()
            val error = BleError("Device disconnected")
            BlePlxCallback(module, failed, type).onError(error)
            // The rejection carries the very error object passed to onError.
            assertSame(error, failed.value)
        }
        val wrong = TaskRunnableTest.RecordingPromise()
        // Type 6 given an array fails on the cast, so nothing is resolved.
        assertThrows(ClassCastException::class.java) { BlePlxCallback(module, wrong, 6).onSuccess(arrayOf<BleEntry>()) }
        assertNull(wrong.value)
    }

    @Test
    fun gattModelsPairFindAndListAttributesAndRecordsKeepTheirSettings() {
        val characteristic = BluetoothGattCharacteristic(characteristicUuid, 0, 0)
        val pair = GattAttributePair(characteristic, byteArrayOf(1, 2))
        // Equality and hashCode compare byte contents, so two separate arrays holding 1, 2 count
        // as equal; a null first element makes hashCode throw.
        assertEquals(pair, GattAttributePair(characteristic, byteArrayOf(1, 2)))
        assertEquals(pair.hashCode(), GattAttributePair(characteristic, byteArrayOf(1, 2)).hashCode())
        assertNotEquals(pair, GattAttributePair(characteristic, byteArrayOf(1)))
        assertFalse(pair.equals(null))
        assertEquals("GattAttributePair[first=BluetoothGattCharacteristic($characteristicUuid), second=[1, 2]]", pair.toString())
        assertEquals("GattAttributePair[first=UUID($serviceUuid), second=[]]", GattAttributePair(serviceUuid, byteArrayOf()).toString())
        assertThrows(NullPointerException::class.java) { GattAttributePair(null, byteArrayOf()).hashCode() }
        val service = service()
        assertSame(service.service.getCharacteristic(characteristicUuid), service.findCharacteristic(characteristicUuid)!!.characteristic)
        // Looking up the service's own UUID among its characteristics finds nothing and gives
        // null.
        assertNull(service.findCharacteristic(serviceUuid))
        assertEquals(1, service.characteristicWrappers.size)
        val mode = ScanMode()
        assertSame(mode, CharacteristicRecord(null, null, null, null, true, null, null, mode, 2, false, 1 to 2).mode)
    }

    @Test
    fun bindersAndNativeLoaderAnswerAsTheirCommentsSay() {
        val binder = Binder()
        val service: RemoteService = BinderSessionProxy(binder, "unnamed.RemoteSession", 1)
        assertSame(binder, service.asBinder())
        // With no delegate set, loadLibrary throws instead of loading.
        NativeLoader.delegate = null
        assertThrows(IllegalStateException::class.java) { NativeLoader.loadLibrary("core") }
        val loaded = mutableListOf<String>()
        NativeLoader.init { loaded += it; true }
        // A second init does not replace the first delegate: the load still goes through the
        // recording one and returns true.
        NativeLoader.init { false }
        assertTrue(NativeLoader.loadLibrary("core"))
        assertEquals(listOf("core"), loaded)
        // One %s takes 1 and the leftover argument is appended in brackets, giving "a 1 b [2]";
        // with too few arguments a later %s stays as written.
        assertEquals("a 1 b [2]", NativeLoader.lenientFormat(arrayOf<Any?>(1, 2), "a %s b"))
        assertEquals("x %s", NativeLoader.lenientFormat(arrayOf<Any?>("x"), "%s %s"))
        val broken = object : Any() {
            override fun toString(): String = throw IllegalStateException()
        }
        // A toString that throws is replaced by the class name, @, the hex identity hash and the
        // exception's class, and a null argument prints as null.
        val text = "<${broken.javaClass.name}@${Integer.toHexString(System.identityHashCode(broken))} threw java.lang.IllegalStateException>"
        assertEquals("null: $text", NativeLoader.lenientFormat(arrayOf<Any?>(null, broken), "%s: %s"))
    }

    @Test
    fun contextCacheDerivesOneContextPerKeyAndReusesIt() {
        val app = RuntimeEnvironment.getApplication()
        val plain = ContextCache.resolveContext(app)
        // The resolved context is a derived one, not the application, and the same instance comes
        // back for the same key.
        assertNotSame(app, plain)
        assertSame(plain, ContextCache.resolveContext(app))
        // The attribution tag is part of the key: a fresh context tagged scan gets its own tagged
        // context, reused on the next lookup.
        val tagged = ContextCache.resolveContext(app.createAttributionContext("scan"))
        assertEquals("scan", tagged.attributionTag)
        assertNotSame(plain, tagged)
        assertSame(tagged, ContextCache.resolveContext(app.createAttributionContext("scan")))
    }

    @Test
    fun weakRegistrationTaskAddsAndRemovesTheOwnersRegistration() {
        val owner = RegistrationOwner()
        // Type 0 adds a registration holding the owner weakly to the shared REGISTRATIONS; type 1
        // removes it again.
        WeakRegistrationTask(owner, 0).invoke()
        val registration = owner.registration!!
        assertTrue(registration in RegistrationOwner.REGISTRATIONS)
        assertSame(owner, (registration.target as WeakReference<*>).get())
        WeakRegistrationTask(owner, 1).invoke()
        assertFalse(registration in RegistrationOwner.REGISTRATIONS)
    }
}
