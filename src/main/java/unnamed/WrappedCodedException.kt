/*
 * Coded exception that passes any message and cause straight to CodedException.
 */
package unnamed

import expo.modules.kotlin.exception.CodedException

class WrappedCodedException(message: String?, cause: Throwable?) : CodedException(message, cause)
