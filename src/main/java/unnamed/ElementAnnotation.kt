package unnamed

/** An annotation on a class or field of a generated class definition: its class and arguments. */
class ElementAnnotation(@JvmField val kind: Int, @JvmField val type: Class<*>, @JvmField val arguments: Map<*, *>)
