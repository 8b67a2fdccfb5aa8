/*
 * Coded exception with a fixed content-resolver message and no cause.
 */
package unnamed

import expo.modules.kotlin.exception.CodedException

class ContentResolverUnavailableException : CodedException("Failed to get the content resolver", null)
