package unnamed

import expo.modules.kotlin.exception.CodedException
import kotlin.reflect.KClass

/**
 * The message embeds the module class's string form, and no cause is attached.
 */
class ModuleNotFoundException(module: KClass<*>) : CodedException(
  "$module module not found, make sure that everything is linked correctly",
  null,
)
