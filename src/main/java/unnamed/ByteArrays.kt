package unnamed

object ByteArrays {
    @JvmStatic
    fun join(bytes: ByteArray, transform: (Byte) -> CharSequence): String = bytes.joinToString("", transform = transform)
}
