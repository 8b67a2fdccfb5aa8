package unnamed

import expo.modules.kotlin.exception.CodedException

/** A wallet error as JavaScript gets it: its code (one of WalletErrorMappers.ERROR_CODES) and cause. */
class InvalidInputException(code: String, cause: Throwable?) : CodedException(code, code, cause)
