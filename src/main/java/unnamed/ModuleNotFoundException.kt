package unnamed

import expo.modules.kotlin.exception.CodedException

/**
 * The message embeds the descriptor's string form, and no cause is attached.
 */
class ModuleNotFoundException(module: ModuleDescriptor) : CodedException(
  "$module module not found, make sure that everything is linked correctly",
  null,
)
