package example

import android.app.Activity
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import com.facebook.react.PackageList
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import expo.modules.ExpoModulesPackageList
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import expo.modules.kotlin.events.ActivityResultListener
import expo.modules.kotlin.events.BasicEventListener
import expo.modules.kotlin.events.EventName
import expo.modules.kotlin.events.OnActivityResultPayload
import expo.modules.kotlin.modules.ModuleDefinitionData
import java.io.File
import java.lang.reflect.InvocationTargetException
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow

/**
 * Plays the Expo runtime's part: creates the modules that the app lists, as the runtime does
 * (definition, then OnCreate), calls their functions with JavaScript values, forwards activity
 * results and destroys them. It plays React Native's too: creates the native modules of the app's
 * React Native packages and calls their @ReactMethod methods as the bridge does. It also plays the device where a module needs one.
 */
class Host {
    val app = RuntimeEnvironment.getApplication()
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val modules: Map<String, ModuleDefinitionData>
    val nativeModules: Map<String, NativeModule>

    init {
        setInstallAllowed(false) // a new device does not allow installs from unknown sources
        val reactContext = ReactApplicationContext(app).apply { onHostResume(activity) }
        val appContext = AppContext(reactContext)
        nativeModules = PackageList().packages.flatMap { it.createNativeModules(reactContext) }.associateBy { it.name }
        modules = ExpoModulesPackageList.getModulesList().associate { moduleClass ->
            val module = moduleClass.getDeclaredConstructor().newInstance()
            module.appContext = appContext
            val definition = module.definition()
            (definition.listeners[EventName.MODULE_CREATE] as BasicEventListener?)?.call()
            definition.name to definition
        }
    }

    /** Calls module.function; the promise settles at once or stays pending (e.g. until an activity result). */
    fun call(module: String, function: String, args: List<Any?>): HostPromise {
        val promise = HostPromise()
        val native = nativeModules[module]
        if (native != null) callNative(native, function, args, promise)
        else (modules[module]?.functions?.get(function) ?: throw IllegalArgumentException("No function $module.$function")).call(args, promise)
        shadowOf(Looper.getMainLooper()).idle()
        return promise
    }

    /** JS arrays reach the method as ReadableArrays; what it returns reaches JS as plain values. */
    private fun callNative(module: NativeModule, function: String, args: List<Any?>, promise: HostPromise) {
        val method = generateSequence<Class<*>>(module.javaClass) { it.superclass }.flatMap { it.declaredMethods.asSequence() }
            .find { it.name == function && it.isAnnotationPresent(ReactMethod::class.java) } ?: throw IllegalArgumentException("No function ${module.name}.$function")
        val result = try {
            method.invoke(module, *args.map { if (it is List<*>) Arguments.fromList(it) else it }.toTypedArray())
        } catch (e: InvocationTargetException) {
            return promise.reject("ERR_UNEXPECTED", e.cause?.message, e.cause)
        }
        promise.resolve(plain(result))
    }

    private fun plain(value: Any?): Any? = when (value) {
        is ReadableMap -> value.toHashMap().mapValues { plain(it.value) }
        is ReadableArray -> value.toArrayList().map(::plain)
        else -> value
    }

    fun activityResult(requestCode: Int, resultCode: Int) {
        for (definition in modules.values) {
            (definition.listeners[EventName.ON_ACTIVITY_RESULT] as ActivityResultListener?)
                ?.call(activity, OnActivityResultPayload(requestCode, resultCode, null))
        }
    }

    fun destroy() {
        modules.values.forEach { (it.listeners[EventName.MODULE_DESTROY] as BasicEventListener?)?.call() }
    }

    // The device: the unknown-sources setting, and an update APK in the cache's app-updates folder
    // that is signed, like the installed app, by the host's certificate.
    fun setInstallAllowed(allowed: Boolean) = shadowOf(app.packageManager).setCanRequestPackageInstalls(allowed)

    fun addUpdateApk(name: String, packageName: String, versionCode: Long, signer: String = SIGNER): String {
        signWith(shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName), 1, SIGNER)
        val file = File(app.cacheDir, "app-updates/$name").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(0x50, 0x4b)) }
        val info = PackageInfo().apply { this.packageName = packageName; versionName = "$versionCode.0" }
        shadowOf(app.packageManager).setPackageArchiveInfo(file.path, signWith(info, versionCode, signer))
        return file.path
    }

    private fun signWith(info: PackageInfo, versionCode: Long, signer: String): PackageInfo {
        info.longVersionCode = versionCode
        info.signingInfo = Shadow.newInstanceOf(SigningInfo::class.java).also { shadowOf(it).setSignatures(arrayOf(Signature(signer))) }
        return info
    }

    companion object {
        const val SIGNER = "d9d9d9d9"
    }
}

/** A JavaScript promise as the host sees it: pending until resolved or rejected once. */
class HostPromise : Promise {
    var settled = false
    var value: Any? = null
    var code: String? = null
    var message: String? = null
    var onSettle: (() -> Unit)? = null

    override fun resolve(value: Any?) = settle { this.value = value }

    override fun reject(code: String, message: String?, cause: Throwable?) = settle { this.code = code; this.message = message }

    private fun settle(record: () -> Unit) {
        check(!settled) { "The promise is already settled" }
        record()
        settled = true
        onSettle?.invoke()
    }
}
