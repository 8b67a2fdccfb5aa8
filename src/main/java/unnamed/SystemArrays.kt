package unnamed

object SystemArrays {
    @JvmStatic
    fun toByteList(bytes: ByteArray): List<Byte> = bytes.asList()
}
