package unnamed

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size

// CameraX types under the names CameraIdSelector, MimeMatchedVideoCapabilities,
// DelegatingTrackSession and UseCaseMissing use.

/** camera-pipe's view of the system camera service. */
class CameraManagerWrapper(val manager: CameraManager) {
    companion object {
        /** The camera's metadata, read from its characteristics. */
        @JvmStatic
        fun metadataFor(wrapper: CameraManagerWrapper, cameraId: String): CameraInfoSource {
            val characteristics = wrapper.manager.getCameraCharacteristics(cameraId)
            return object : CameraInfoSource, CameraMetadataHolder {
                override fun <T> get(key: CameraCharacteristics.Key<T>): T? = characteristics.get(key)
            }
        }
    }
}

interface CameraInfoSource

interface CameraMetadataHolder {
    fun <T> get(key: CameraCharacteristics.Key<T>): T?
}

/** A camera id as camera-pipe builds it (its value class constructor). */
object CameraIdChecks {
    @JvmStatic
    fun check(cameraId: String): String = CameraId(cameraId).value
}

/** The camera service refused a call because Do Not Disturb is on. */
class DoNotDisturbException(message: String?) : RuntimeException(message)

interface VideoCapabilitySource {
    fun getSupportedSizes(): Set<*>
    fun getSize(quality: QualityLevel, key: CapabilityKey?): Size?
    fun getSupportedKeys(key: CapabilityKey?): List<*>
}

interface CameraInfoHandle

/** Works out the capability table of a camera for a mime type (the device's encoders decide it). */
fun interface CapabilitiesLoader {
    fun load(capabilities: MimeMatchedVideoCapabilities): CapabilityTable
}

/** R8's lambda group of no arguments; kind 11 loads the capability table of the given capabilities. */
class IndexedFunction(val kind: Int, private val first: Any?, private val second: Any?) : () -> Any? {
    override fun invoke(): Any? = (first as CapabilitiesLoader).load(second as MimeMatchedVideoCapabilities)
}

/** The supported keys (dynamic ranges) and the size of each supported quality. */
class CapabilityTable(@JvmField val supported: Set<CapabilityKey>, @JvmField val sizes: Map<QualityLevel, Size>)

class QualityLevel

class CapabilityKey

object CapabilityMatcher {
    @JvmStatic
    fun matches(key: CapabilityKey?, supported: Set<*>): Boolean = key in supported
}

/** A camera as CameraX's use cases see it; DelegatingTrackSession forwards one. */
interface TrackSession {
    fun stateSource(): StateSource
    fun sessionInfo(): SessionInfo
    fun statusFeed(): StatusFeed
    fun control(): SessionControl
    fun attach(listener: SessionClient)
    fun isOpen(): Boolean
    fun detach(listener: SessionClient)
    fun info(): SessionInfo
    fun config(): TrackConfig
    fun refresh(listener: SessionClient)
    fun applyConfig(track: TrackConfig)
    fun setIgnoreReplay(ignoreReplay: Boolean)
    fun isActive(): Boolean
    fun addAll(listener: Collection<*>)
    fun removeAll(listener: ArrayList<*>)
    fun update(listener: SessionClient)
    fun isReady(): Boolean
    fun setEnabled(enabled: Boolean)
    fun details(): SessionDetails
}

interface StateSource

interface StatusFeed

interface SessionClient

interface SessionInfo

interface SessionControl

interface SessionDetails

/** The camera's config; prepare readies it before a session wraps the camera. */
fun interface TrackConfig {
    fun prepare()
}

/** The options a forwarding camera answers with, for both its control and its details. */
class SessionOptions(@JvmField val config: TrackConfig) : SessionControl, SessionDetails

/** The wrapped camera's info, as the forwarding camera hands it out. */
class SessionInfoWrapper(@JvmField val delegate: SessionInfo) : SessionInfo

interface FeatureCheckResult

class Feature
