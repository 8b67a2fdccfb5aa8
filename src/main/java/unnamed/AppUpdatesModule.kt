package unnamed

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import android.os.Build
import android.os.Trace
import android.provider.Settings
import androidx.core.content.FileProvider
import com.facebook.react.bridge.ReactApplicationContext
import java.io.File
import java.security.MessageDigest
import kotlin.reflect.typeOf

/**
 * Exposes getApkInfo, canInstallPackages, requestInstallPermission and installApk to JavaScript
 * under the module name "D9AppUpdates".
 */
class AppUpdatesModule : BaseModule() {
    override fun definition(): ModuleSpec {
        val queue = Queues.MAIN
        // Paired with Trace.endSection() in the finally block, so the trace section closes even
        // when building the module throws.
        ModuleTracing.begin(".ModuleDefinition", "[ExpoModulesCore] ", AppUpdatesModule::class.java)
        try {
            val module = ModuleSpecBuilder(this, false)
            val functions = module.functions
            val listeners = module.listeners
            module.name = "D9AppUpdates"
            // True only if ModulePromise is String itself; otherwise getApkInfo is registered with
            // one String argument.
            val pathIsPromise = String::class.java.equals(ModulePromise::class.java)

            val floatType = Float::class.javaPrimitiveType
            val doubleType = Double::class.javaPrimitiveType
            val booleanType = Boolean::class.javaPrimitiveType
            val intType = Int::class.javaPrimitiveType

            // Every path goes through getValidatedApkFile and readValidApkInfo first, so info is
            // only reported for an APK that passes the same checks as an install.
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
            // parked in promise1 and resolved by the activity-result listener once the settings
            // screen returns.
            val requestPermission: (ModulePromise) -> Unit = { promise ->
                if (canRequestInstalls()) {
                    promise.resolve(true)
                } else if (promise1 != null) {
                    promise.reject("D9_UPDATE_PERMISSION_PENDING", "Authorization is already open", null)
                } else {
                    val activity = reactContext.currentActivity ?: ErrorReporter.fail("Required value was null.")
                    promise1 = promise
                    activity.startActivityForResult(
                        Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + reactContext.packageName)),
                        9401
                    )
                }
            }

            val getApkInfo: AsyncFunctionEntry
            if (pathIsPromise) {
                getApkInfo = AsyncFunctionEntry("getApkInfo", emptyArray(), { _, promise -> readApkInfo(promise as String) }, 0)
            } else {
                // A cached argument type is reused; otherwise a lazy one is built, and if building
                // it throws, one is derived directly from typeOf<String>().
                var pathType = ArgumentTypeCache.cache[Pair(String::class, false)] as ArgumentType?
                if (pathType == null) {
                    val lazyType = runCatching {
                        LazyArgType(TypeInfos.of(TypeDescriptors.STRING), { typeOf<String>() })
                    }.getOrNull()
                    pathType = ArgumentType(null, lazyType ?: ArgTypes.fromType(typeOf<String>()))
                }
                val args = arrayOf(pathType)
                val body = { values: Array<Any?> -> readApkInfo(values[0] as String) }
                getApkInfo = if (Map::class.java.equals(intType)) {
                    PrimitiveAsyncFunctionEntry("getApkInfo", args, body, false, 3)
                } else if (Map::class.java.equals(booleanType)) {
                    PrimitiveAsyncFunctionEntry("getApkInfo", args, body, false, 0)
                } else if (Map::class.java.equals(doubleType)) {
                    PrimitiveAsyncFunctionEntry("getApkInfo", args, body, false, 1)
                } else if (Map::class.java.equals(floatType)) {
                    PrimitiveAsyncFunctionEntry("getApkInfo", args, body, false, 2)
                } else if (Map::class.java.equals(String::class.java)) {
                    PrimitiveAsyncFunctionEntry("getApkInfo", args, body, false, 4)
                } else {
                    AsyncFunctionEntry("getApkInfo", args, AppUpdateHandler(this, 0), 0)
                }
            }
            functions["getApkInfo"] = getApkInfo

            functions["canInstallPackages"] =
                AsyncFunctionEntry("canInstallPackages", emptyArray(), { _: Array<Any?> -> canRequestInstalls() }, 1)

            val requestInstallPermission: FunctionEntry
            if (ModulePromise::class.java.equals(ModulePromise::class.java)) {
                requestInstallPermission =
                    AsyncFunctionEntry("requestInstallPermission", emptyArray(), AppUpdateHandler(this, 1), 0)
            } else {
                var promiseType = ArgumentTypeCache.cache[Pair(ModulePromise::class, false)] as ArgumentType?
                if (promiseType == null) {
                    val lazyType = runCatching {
                        LazyArgType(
                            TypeInfos.of(TypeDescriptors.of(ModulePromise::class.java, false, null)),
                            { typeOf<ModulePromise>() }
                        )
                    }.getOrNull()
                    promiseType = ArgumentType(null, lazyType ?: ArgTypes.fromType(typeOf<ModulePromise>()))
                }
                val args = arrayOf(promiseType)
                val body = { values: Array<Any?> -> requestPermission(values[0] as ModulePromise) }
                requestInstallPermission = if (Unit::class.java.equals(intType)) {
                    PrimitiveAsyncFunctionEntry("requestInstallPermission", args, body, false, 3)
                } else if (Unit::class.java.equals(booleanType)) {
                    PrimitiveAsyncFunctionEntry("requestInstallPermission", args, body, false, 0)
                } else if (Unit::class.java.equals(doubleType)) {
                    PrimitiveAsyncFunctionEntry("requestInstallPermission", args, body, false, 1)
                } else if (Unit::class.java.equals(floatType)) {
                    PrimitiveAsyncFunctionEntry("requestInstallPermission", args, body, false, 2)
                } else if (Unit::class.java.equals(String::class.java)) {
                    PrimitiveAsyncFunctionEntry("requestInstallPermission", args, body, false, 4)
                } else {
                    AsyncFunctionEntry("requestInstallPermission", args, body, 1)
                }
            }
            functions["requestInstallPermission"] = requestInstallPermission
            // Bound to the main queue because this function launches an activity.
            requestInstallPermission.queue = queue

            // AppUpdateHandler settles the parked permission (9401) or install (9403) promise.
            listeners[LifecycleEvent.ON_ACTIVITY_RESULT] = ActivityResultHandler { activity, result ->
                AppUpdateHandler(this, 3).invoke(activity, result)
            }

            val destroyEvent = LifecycleEvent.MODULE_DESTROY
            // Drops pending promises so none is resolved after the module is destroyed.
            listeners[destroyEvent] = LifecycleListener(destroyEvent) {
                promise1 = null
                promise2 = null
            }

            var apkPathType = ArgumentTypeCache.cache[Pair(String::class, false)] as ArgumentType?
            if (apkPathType == null) {
                val lazyType = runCatching {
                    LazyArgType(TypeInfos.of(TypeDescriptors.STRING), { typeOf<String>() })
                }.getOrNull()
                apkPathType = ArgumentType(null, lazyType ?: ArgTypes.fromType(typeOf<String>()))
            }
            val installApk: FunctionEntry = AsyncFunctionEntry("installApk", arrayOf(apkPathType), AppUpdateHandler(this, 2), 0)
            functions["installApk"] = installApk
            installApk.queue = queue

            return module.build()
        } finally {
            Trace.endSection()
        }
    }

    @JvmField var permissionHelper: ModulePromise? = null
    @JvmField var installHelper: ModulePromise? = null
    var promise1 by ::permissionHelper
    var promise2 by ::installHelper

    /**
     * Returns the current react context.
     */
    val reactContext: ReactApplicationContext
        get() = appContext().runtime.reactContext() ?: ErrorReporter.fail("Required value was null.")

    companion object {
        @JvmStatic
        fun AppUpdatesModule.canRequestInstalls(): Boolean =
            (Build.VERSION.SDK_INT < 26) || reactContext.packageManager.canRequestPackageInstalls()

        // Only regular files inside the cache's "app-updates" folder are accepted.
        @JvmStatic
        fun AppUpdatesModule.getValidatedApkFile(path: String): File {
            // A plain path parses with no scheme; any scheme other than "file" is rejected.
            val uri = Uri.parse(path)

            if (uri.scheme != null) when (uri.scheme) {
                "file" -> Unit
                else -> return ErrorReporter.fail("D9_UPDATE_INVALID_PATH")
            }

            val filePath = if (uri.scheme == "file") uri.path ?: ErrorReporter.fail("Required value was null.") else path
            // Canonical paths resolve ".." and symlinks before the prefix check, e.g.
            // "cache/app-updates/../x.apk" becomes "cache/x.apk" and is rejected.
            val file = File(filePath).canonicalFile
            val dir = File(reactContext.cacheDir, "app-updates").canonicalFile

            return when {
                // The trailing separator keeps the folder itself and siblings like
                // "app-updates-old" out; isFile also rejects missing files and directories.
                file.path.startsWith(dir.path + File.separator) && file.isFile -> file
                else -> ErrorReporter.fail("D9_UPDATE_INVALID_PATH")
            }
        }

        @JvmStatic
        @Suppress("DEPRECATION")
        fun longVersionCode(info: PackageInfo): Long =
            when {
                // On API 28+ this includes versionCodeMajor in the high 32 bits, e.g. major 1 and
                // code 5 give 4294967301.
                Build.VERSION.SDK_INT >= 28 -> info.longVersionCode
                else -> info.versionCode.toLong()
            }

        // The update has to be the same package, newer than the installed one and signed by the same keys.
        @JvmStatic
        @Suppress("DEPRECATION")
        fun AppUpdatesModule.readValidApkInfo(apkFile: File): PackageInfo {
            // The flag has to match the API branch in getSignatureHashes, which reads signingInfo
            // on 28+ and signatures below it; a file that can't be parsed yields null.
            val archiveInfo = reactContext.packageManager
                .getPackageArchiveInfo(
                    apkFile.path,
                    if (Build.VERSION.SDK_INT >= 28) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES
                )

            if (archiveInfo == null) return ErrorReporter.fail("D9_UPDATE_INVALID_APK")

            val installedInfo = reactContext.packageManager
                .getPackageInfo(
                    reactContext.packageName,
                    if (Build.VERSION.SDK_INT >= 28) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES
                )

            return when {
                // An equal version code counts as not newer. Signers compare as sets, so their
                // order does not matter; an unsigned archive or install fails inside
                // getSignatureHashes.
                archiveInfo.packageName != installedInfo.packageName -> StateErrors.fail("D9_UPDATE_WRONG_PACKAGE")
                longVersionCode(archiveInfo) <= longVersionCode(installedInfo) -> StateErrors.fail("D9_UPDATE_NOT_NEWER")
                CollectionOps.toSet(getSignatureHashes(archiveInfo)) != CollectionOps.toSet(getSignatureHashes(installedInfo)) ->
                    StateErrors.fail("D9_UPDATE_WRONG_SIGNER")
                else -> archiveInfo
            }
        }

        @JvmStatic
        fun getSignatureHashes(info: PackageInfo): List<String> {
            val signatures: Array<Signature>? =
                when {
                    Build.VERSION.SDK_INT >= 28 -> info.signingInfo?.apkContentsSigners
                    else -> @Suppress("DEPRECATION") info.signatures
                }

            if (signatures.isNullOrEmpty()) return ErrorReporter.fail("D9_UPDATE_UNSIGNED_APK")

            // Each certificate becomes a 64-character lowercase hex SHA-256; a byte of -1 formats
            // as "ff", 10 as "0a".
            return CollectionOps.normalized(signatures.map { signature ->
                ByteArrays.join(MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())) { byte -> "%02x".format(byte) }
            })
        }
    }
}
