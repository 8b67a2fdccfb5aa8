/*
 * Coded exception that carries a message and an optional underlying cause.
 */
package unnamed

import expo.modules.kotlin.exception.CodedException

class ApkUpdateException(
    message: String,
    cause: Throwable?,
) : CodedException(message, cause)
