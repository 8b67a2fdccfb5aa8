package unnamed

/**
 * Builds codec field descriptors (an annotation type with a tag or with an inner descriptor and
 * an order) and keeps the ones registered.
 */
object RegistrationUtils {
    /** Every descriptor registered, in order; each codec registers one when its class loads. */
    @JvmField
    val registered = mutableListOf<Any>()

    @JvmStatic
    fun register(descriptor: Any) {
        registered += descriptor
    }

    @JvmStatic
    fun complete(descriptor: Any) = register(descriptor)

    @JvmStatic
    fun classRule(type: Class<*>, inner: Any): Any = type to inner

    @JvmStatic
    fun enumRule(type: Class<*>, inner: Any) = classRule(type, inner)

    @JvmStatic
    fun fieldRule(type: Class<*>, inner: Any) = classRule(type, inner)

    @JvmStatic
    fun bind(type: Class<*>, inner: Any) = classRule(type, inner)

    @JvmStatic
    fun entry(type: Class<*>, inner: Any) = classRule(type, inner)

    @JvmStatic
    fun describe(type: Class<*>, inner: Any) = classRule(type, inner)

    @JvmStatic
    fun create(type: Class<*>, inner: Any) = classRule(type, inner)

    @JvmStatic
    fun withOrder(descriptor: Any, order: Int): Any = descriptor to order

    @JvmStatic
    fun withPriority(descriptor: Any, order: Int) = withOrder(descriptor, order)

    @JvmStatic
    fun tagged(descriptor: Any, order: Int) = withOrder(descriptor, order)

    @JvmStatic
    fun nested(descriptor: Any, order: Int) = withOrder(descriptor, order)

    @JvmStatic
    fun wrap(descriptor: Any, order: Int) = withOrder(descriptor, order)
}
