/*
 * Coded error reporting that ML Kit barcode scanning is unavailable; it carries no cause.
 */
package unnamed

import expo.modules.kotlin.exception.CodedException

class MlKitUnavailableException : CodedException(
  "MLKit is not available on this device. Barcode scanning requires Google Play Services.",
  null,
)
