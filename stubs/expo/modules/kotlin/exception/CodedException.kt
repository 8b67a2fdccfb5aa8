// Stand-in for expo-modules-core's CodedException: an error that reaches JavaScript with a code.
package expo.modules.kotlin.exception

open class CodedException(code: String?, message: String?, cause: Throwable?) : Exception(message, cause) {
    constructor(message: String?, cause: Throwable?) : this(null, message, cause)

    // Without a code, the class name gives one: ApkUpdateException -> ERR_APK_UPDATE.
    val code: String = code
        ?: ("ERR_" + javaClass.simpleName.removeSuffix("Exception").replace(Regex("(?<=.)(?=[A-Z])"), "_").uppercase())
}
