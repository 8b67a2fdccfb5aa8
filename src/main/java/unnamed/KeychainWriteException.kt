package unnamed

import expo.modules.kotlin.exception.CodedException

/**
 * A null reason shows as "unknown"; cause stays attached.
 */
class KeychainWriteException(
  reason: String?,
  keyName: String,
  keychain: String,
  cause: Exception?,
) : CodedException(
  "An error occurred when writing to key: '$keyName' under keychain: '$keychain'. Caused by: ${reason ?: "unknown"}",
  cause,
)
