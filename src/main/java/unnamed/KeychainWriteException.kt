package unnamed

import expo.modules.kotlin.exception.CodedException

/**
 * A null reason shows as "unknown"; e stays attached as cause.
 */
class KeychainWriteException(
  s: String?,
  keyName: String,
  keychain: String,
  e: Exception?,
) : CodedException(
  "An error occurred when writing to key: '$keyName' under keychain: '$keychain'. Caused by: ${s ?: "unknown"}",
  e,
)
