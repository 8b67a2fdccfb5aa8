/*
 * Registers an Expo module named D9AppUpdates that exposes getApkInfo, canInstallPackages,
 * requestInstallPermission and installApk to JavaScript. The companion helpers check a downloaded
 * APK in a chain. The path must resolve to a regular file under the cache's app-updates folder.
 * The archive's package name, version code and signing-certificate hashes are then compared with
 * those of the installed app. permissionPromise and installPromise keep promises alive across
 * activity launches; an activity-result listener is registered, and module destruction clears
 * both. The finally block ends the trace section that ModuleTracing.begin opened, whether building
 * succeeds or throws.
 */
package unnamed

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import android.os.Build
import android.os.Trace
import android.provider.Settings
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.Promise
import expo.modules.kotlin.events.ActivityResultListener
import expo.modules.kotlin.events.BasicEventListener
import expo.modules.kotlin.events.EventName
import expo.modules.kotlin.functions.AsyncFunctionComponent
import expo.modules.kotlin.functions.BaseFunction
import expo.modules.kotlin.functions.PrimitiveAsyncFunctionComponent
import expo.modules.kotlin.functions.Queues
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionBuilder
import expo.modules.kotlin.modules.ModuleDefinitionData
import expo.modules.kotlin.tracing.ModuleTracing
import expo.modules.kotlin.types.AnyType
import expo.modules.kotlin.types.AnyTypeCache
import expo.modules.kotlin.types.AnyTypes
import expo.modules.kotlin.types.LazyKType
import expo.modules.kotlin.types.TypeDescriptors
import expo.modules.kotlin.types.TypeInfos
import java.io.File
import java.security.MessageDigest
import kotlin.reflect.typeOf

class AppUpdatesModule : Module() {
    override fun definition(): ModuleDefinitionData {
        // Only requestInstallPermission and installApk are assigned this queue below; getApkInfo
        // and canInstallPackages keep their component's default queue.
        val queue = Queues.MAIN
        ModuleTracing.begin(".ModuleDefinition", "[ExpoModulesCore] ", AppUpdatesModule::class.java)
        try {
            val module = ModuleDefinitionBuilder(this, false)
            val functions = module.functions
            val listeners = module.listeners
            module.name = "D9AppUpdates"
            // True only if Promise is String itself; otherwise getApkInfo is registered with
            // one String argument.
            val pathIsPromise = String::class.java.equals(Promise::class.java)

            // These primitive Class objects are compared with each function's return class to
            // choose a PrimitiveAsyncFunctionComponent variant code.
            val floatType = Float::class.javaPrimitiveType
            val doubleType = Double::class.javaPrimitiveType
            val booleanType = Boolean::class.javaPrimitiveType
            val intType = Int::class.javaPrimitiveType

            // Validation runs first: getValidatedApkFile rejects a bad path before the archive is
            // parsed, and readValidApkInfo rejects a wrong package, version or signer before any
            // map is built. versionCode is widened to Long, and signatureHashes is the sorted hex
            // list.
            val readApkInfo: (String) -> Map<String, Any?> = { path ->
                val info = readValidApkInfo(getValidatedApkFile(path))
                mapOf(
                    "packageName" to info.packageName,
                    "versionName" to info.versionName,
                    "versionCode" to longVersionCode(info),
                    "signatureHashes" to getSignatureHashes(info)
                )
            }

            // When installs are already allowed the promise resolves at once; otherwise it is
            // parked in permissionPromise and settled by the activity-result listener once the
            // settings screen returns.
            val requestPermission: (Promise) -> Unit = { promise ->
                if (canRequestInstalls()) {
                    promise.resolve(true)
                } else if (permissionPromise != null) {
                    // A second request while one is parked is rejected rather than overwriting
                    // permissionPromise, which would leave the first caller's promise unsettled.
                    promise.reject("D9_UPDATE_PERMISSION_PENDING", "Authorization is already open", null)
                } else {
                    // A missing activity fails here, before permissionPromise is assigned, so no
                    // promise is left parked.
                    val activity = reactContext.currentActivity ?: ErrorReporter.fail("Required value was null.")
                    // The promise is stored before the activity starts, so it is already in place
                    // when the result arrives.
                    permissionPromise = promise
                    // Opens the per-app unknown-sources settings page for this package; the result
                    // is matched by request code 9401.
                    activity.startActivityForResult(
                        Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + reactContext.packageName)),
                        9401
                    )
                }
            }

            val getApkInfo: AsyncFunctionComponent
            if (pathIsPromise) {
                // In this branch the value passed in the promise slot is itself cast to String and
                // used as the path.
                getApkInfo = AsyncFunctionComponent("getApkInfo", emptyArray(), { _, promise -> readApkInfo(promise as String) }, 0)
            } else {
                // The cached String AnyType is reused when present. Otherwise one is built from a
                // LazyKType, falling back to AnyTypes.fromType when LazyKType construction throws.
                var pathType = AnyTypeCache.cache[Pair(String::class, false)] as AnyType?
                if (pathType == null) {
                    // runCatching turns any exception from LazyKType construction into null.
                    val lazyType = runCatching {
                        LazyKType(TypeInfos.of(TypeDescriptors.STRING), { typeOf<String>() })
                    }.getOrNull()
                    pathType = AnyType(null, lazyType ?: AnyTypes.fromType(typeOf<String>()))
                }
                val args = arrayOf(pathType)
                val body = { values: Array<Any?> -> readApkInfo(values[0] as String) }
                // The return class picks the variant code: boolean 0, double 1, float 2, int 3,
                // String 4. Map matches none of these, so the generic component below serves the
                // call.
                getApkInfo = if (Map::class.java.equals(intType)) {
                    PrimitiveAsyncFunctionComponent("getApkInfo", args, body, false, 3)
                } else if (Map::class.java.equals(booleanType)) {
                    PrimitiveAsyncFunctionComponent("getApkInfo", args, body, false, 0)
                } else if (Map::class.java.equals(doubleType)) {
                    PrimitiveAsyncFunctionComponent("getApkInfo", args, body, false, 1)
                } else if (Map::class.java.equals(floatType)) {
                    PrimitiveAsyncFunctionComponent("getApkInfo", args, body, false, 2)
                } else if (Map::class.java.equals(String::class.java)) {
                    PrimitiveAsyncFunctionComponent("getApkInfo", args, body, false, 4)
                } else {
                    // The generic component delegates the call to AppUpdateHandler with selector
                    // 0.
                    AsyncFunctionComponent("getApkInfo", args, AppUpdateHandler(this, 0), 0)
                }
            }
            functions["getApkInfo"] = getApkInfo

            // Takes no arguments and resolves with canRequestInstalls as checked at call time.
            functions["canInstallPackages"] =
                AsyncFunctionComponent("canInstallPackages", emptyArray(), { _: Array<Any?> -> canRequestInstalls() }, 1)

            // Built the same way as getApkInfo, but with a Promise argument type and a Unit return
            // class for the variant check; the first branch passes AppUpdateHandler selector 1.
            val requestInstallPermission: BaseFunction
            if (Promise::class.java.equals(Promise::class.java)) {
                requestInstallPermission =
                    AsyncFunctionComponent("requestInstallPermission", emptyArray(), AppUpdateHandler(this, 1), 0)
            } else {
                var promiseType = AnyTypeCache.cache[Pair(Promise::class, false)] as AnyType?
                if (promiseType == null) {
                    val lazyType = runCatching {
                        LazyKType(
                            TypeInfos.of(TypeDescriptors.of(Promise::class.java, false, null)),
                            { typeOf<Promise>() }
                        )
                    }.getOrNull()
                    promiseType = AnyType(null, lazyType ?: AnyTypes.fromType(typeOf<Promise>()))
                }
                val args = arrayOf(promiseType)
                val body = { values: Array<Any?> -> requestPermission(values[0] as Promise) }
                requestInstallPermission = if (Unit::class.java.equals(intType)) {
                    PrimitiveAsyncFunctionComponent("requestInstallPermission", args, body, false, 3)
                } else if (Unit::class.java.equals(booleanType)) {
                    PrimitiveAsyncFunctionComponent("requestInstallPermission", args, body, false, 0)
                } else if (Unit::class.java.equals(doubleType)) {
                    PrimitiveAsyncFunctionComponent("requestInstallPermission", args, body, false, 1)
                } else if (Unit::class.java.equals(floatType)) {
                    PrimitiveAsyncFunctionComponent("requestInstallPermission", args, body, false, 2)
                } else if (Unit::class.java.equals(String::class.java)) {
                    PrimitiveAsyncFunctionComponent("requestInstallPermission", args, body, false, 4)
                } else {
                    AsyncFunctionComponent("requestInstallPermission", args, body, 1)
                }
            }
            functions["requestInstallPermission"] = requestInstallPermission
            requestInstallPermission.queue = queue

            // AppUpdateHandler settles the parked permission (9401) or install (9403) promise.
            listeners[EventName.ON_ACTIVITY_RESULT] = ActivityResultListener { activity, result ->
                AppUpdateHandler(this, 3).invoke(activity, result)
            }

            // Drops both parked promises without resolving or rejecting them; after this,
            // requestPermission no longer sees a request as pending.
            val destroyEvent = EventName.MODULE_DESTROY
            listeners[destroyEvent] = BasicEventListener(destroyEvent) {
                permissionPromise = null
                installPromise = null
            }

            // Resolves installApk's single String path argument the same way as getApkInfo's.
            var apkPathType = AnyTypeCache.cache[Pair(String::class, false)] as AnyType?
            if (apkPathType == null) {
                val lazyType = runCatching {
                    LazyKType(TypeInfos.of(TypeDescriptors.STRING), { typeOf<String>() })
                }.getOrNull()
                apkPathType = AnyType(null, lazyType ?: AnyTypes.fromType(typeOf<String>()))
            }
            // Always uses the generic component with AppUpdateHandler selector 2; no
            // primitive-variant check is made.
            val installApk: BaseFunction = AsyncFunctionComponent("installApk", arrayOf(apkPathType), AppUpdateHandler(this, 2), 0)
            functions["installApk"] = installApk
            installApk.queue = queue

            // build runs inside the try, so the finally still ends the trace section if it throws.
            return module.build()
        } finally {
            Trace.endSection()
        }
    }

    /**
     * Non-null while the settings screen opened by requestPermission awaits its result;
     * requestPermission uses it to refuse a second request.
     */
    @JvmField var permissionPromise: Promise? = null
    @JvmField var installPromise: Promise? = null

    /**
     * Returns the current react context.
     */
    val reactContext: ReactApplicationContext
        get() = appContext().runtime.reactContext() ?: ErrorReporter.fail("Required value was null.")

    companion object {
        // Below API 26 the result is true without asking PackageManager, because
        // canRequestPackageInstalls and the per-app install permission only exist from API 26.
        @JvmStatic
        fun AppUpdatesModule.canRequestInstalls(): Boolean =
            (Build.VERSION.SDK_INT < 26) || reactContext.packageManager.canRequestPackageInstalls()

        // Only regular files inside the cache's "app-updates" folder are accepted.
        @JvmStatic
        fun AppUpdatesModule.getValidatedApkFile(path: String): File {
            val uri = Uri.parse(path)

            if (uri.scheme != null) when (uri.scheme) {
                "file" -> Unit
                else -> return ErrorReporter.fail("D9_UPDATE_INVALID_PATH")
            }

            val filePath = if (uri.scheme == "file") uri.path ?: ErrorReporter.fail("Required value was null.") else path
            // canonicalFile resolves ".." and symbolic links, so "app-updates/../a.apk" ends up
            // outside the folder and fails the prefix test.
            val file = File(filePath).canonicalFile
            val dir = File(reactContext.cacheDir, "app-updates").canonicalFile

            return when {
                // Appending the separator stops a sibling such as "app-updates-old/a.apk" from
                // matching and excludes the folder itself; isFile rejects directories and missing
                // files.
                file.path.startsWith(dir.path + File.separator) && file.isFile -> file
                else -> ErrorReporter.fail("D9_UPDATE_INVALID_PATH")
            }
        }

        @JvmStatic
        @Suppress("DEPRECATION")
        fun longVersionCode(info: PackageInfo): Long =
            when {
                // On API 28+ the value includes versionCodeMajor in the upper 32 bits. For
                // example, major 1 with code 5 gives 4294967301. Older releases give only the int
                // versionCode.
                Build.VERSION.SDK_INT >= 28 -> info.longVersionCode
                else -> info.versionCode.toLong()
            }

        // The update has to be the same package, newer than the installed one and signed by the same keys.
        @JvmStatic
        @Suppress("DEPRECATION")
        fun AppUpdatesModule.readValidApkInfo(apkFile: File): PackageInfo {
            // The flag must match what getSignatureHashes reads: GET_SIGNING_CERTIFICATES fills
            // signingInfo on API 28+, and GET_SIGNATURES fills signatures before that.
            val archiveInfo = reactContext.packageManager
                .getPackageArchiveInfo(
                    apkFile.path,
                    if (Build.VERSION.SDK_INT >= 28) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES
                )

            // getPackageArchiveInfo returns null when the file cannot be parsed as a package.
            if (archiveInfo == null) return ErrorReporter.fail("D9_UPDATE_INVALID_APK")

            val installedInfo = reactContext.packageManager
                .getPackageInfo(
                    reactContext.packageName,
                    if (Build.VERSION.SDK_INT >= 28) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES
                )

            // The checks run in order and the first failure wins. For example, an archive with
            // version code 10 against installed 10 fails as NOT_NEWER even if its signer also
            // differs. Signer hashes are compared as sets, so order and duplicates do not matter.
            return when {
                archiveInfo.packageName != installedInfo.packageName -> StateErrors.fail("D9_UPDATE_WRONG_PACKAGE")
                longVersionCode(archiveInfo) <= longVersionCode(installedInfo) -> StateErrors.fail("D9_UPDATE_NOT_NEWER")
                getSignatureHashes(archiveInfo).toSet() != getSignatureHashes(installedInfo).toSet() ->
                    StateErrors.fail("D9_UPDATE_WRONG_SIGNER")
                else -> archiveInfo
            }
        }

        @JvmStatic
        fun getSignatureHashes(info: PackageInfo): List<String> {
            val signatures: Array<Signature>? =
                when {
                    // apkContentsSigners gives the certificates the APK contents are currently
                    // signed with, as a possibly null array.
                    Build.VERSION.SDK_INT >= 28 -> info.signingInfo?.apkContentsSigners
                    else -> @Suppress("DEPRECATION") info.signatures
                }

            // A null or empty signer array fails as unsigned. This also happens inside
            // readValidApkInfo before the sets are compared.
            if (signatures.isNullOrEmpty()) return ErrorReporter.fail("D9_UPDATE_UNSIGNED_APK")

            // Each certificate's encoded bytes are hashed with SHA-256. Each byte is formatted as
            // two lowercase hex digits, including negative bytes (-1 becomes "ff"), giving 64
            // characters. Sorting makes the list order stable.
            return signatures.map { signature ->
                MessageDigest.getInstance("SHA-256").digest(signature.toByteArray()).joinToString("") { byte -> "%02x".format(byte) }
            }.sorted()
        }
    }
}
