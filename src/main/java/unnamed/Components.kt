package unnamed

/** RegistrationUtils under the names ThrowingConsumer uses. */
object Components {
    @JvmStatic
    fun create(type: Class<*>, inner: Any) = RegistrationUtils.create(type, inner)

    @JvmStatic
    fun register(descriptor: Any) = RegistrationUtils.register(descriptor)
}
