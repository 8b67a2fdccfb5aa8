package example

import android.app.Activity
import android.content.ComponentCallbacks2
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import android.security.keystore.SoftwareKeyStore
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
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
import expo.modules.kotlin.functions.BaseFunction
import expo.modules.kotlin.modules.ModuleDefinitionData
import java.io.File
import java.time.Duration
import kotlinx.coroutines.job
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
    private val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    val activity: Activity = screen.get()
    val modules: Map<String, ModuleDefinitionData>
    val reactContext = ReactApplicationContext(app).apply { onHostResume(activity) }
    val appContext = AppContext(reactContext)
    val nativeModules: Map<String, NativeModule>

    // The events that modules sent to JavaScript, in order.
    val events = ArrayList<Pair<String, Map<String, Any?>?>>()
    var onEvent: ((String, Map<String, Any?>?) -> Unit)? = null

    init {
        setInstallAllowed(false) // a new device does not allow installs from unknown sources
        SoftwareKeyStore.install() // and has an empty key store, whose biometric prompt accepts
        BiometricPrompt.answer = null
        appContext.eventListener = { name, body -> events += name to body; onEvent?.invoke(name, body) }
        nativeModules = PackageList().packages.flatMap { it.createNativeModules(reactContext) }.associateBy { it.name }
        modules = ExpoModulesPackageList.getModulesList().associate { moduleClass ->
            val module = moduleClass.getDeclaredConstructor().newInstance()
            module.appContext = appContext
            val definition = module.definition()
            (definition.listeners[EventName.MODULE_CREATE] as BasicEventListener?)?.call()
            definition.name to definition
        }
    }

    /**
     * Calls module.function, or a method of a class's instance (owner first); waits while the
     * modules' coroutines run. The promise is settled then, or stays pending (e.g. until an
     * activity result).
     */
    fun call(module: String, function: String, args: List<Any?>): HostPromise {
        val native = nativeModules[module]
            ?: return call(modules[module]?.functions?.get(function) ?: throw IllegalArgumentException("No function $module.$function"), args)
        return HostPromise().also { callNative(native, function, args, it) }
    }

    fun call(owner: Any, function: String, args: List<Any?>): HostPromise =
        call(classOf(owner).functions[function] ?: throw IllegalArgumentException("No method $function"), listOf(owner) + args)

    fun property(owner: Any, name: String): Any? =
        (classOf(owner).properties[name] ?: throw IllegalArgumentException("No property $name"))(owner)

    fun classOf(owner: Any) = modules.values.flatMap { it.classes }.first { it.kClass.isInstance(owner) }

    private fun call(function: BaseFunction, args: List<Any?>): HostPromise {
        val promise = HostPromise()
        function.call(args, promise)
        val running = appContext.backgroundCoroutineScope.coroutineContext.job
        do shadowOf(Looper.getMainLooper()).idle() while (!promise.settled && running.children.any { it.isActive } && sleep())
        shadowOf(Looper.getMainLooper()).idle()
        return promise
    }

    private fun sleep() = Thread.sleep(1).let { true }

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

    /** The biometric prompt's answer: "accept", "cancel" (the user cancels) or an error code. */
    fun biometric(answer: String) {
        BiometricPrompt.answer = if (answer == "accept") null else if (answer == "cancel") BiometricPrompt.ERROR_USER_CANCELED else answer.toInt()
    }

    /** The user leaves the app (its UI is hidden) for ms milliseconds, then comes back. */
    fun background(ms: Long) {
        screen.pause().stop()
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    fun foreground() {
        screen.restart().resume()
    }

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
