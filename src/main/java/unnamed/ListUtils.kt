package unnamed

object ListUtils {
    @JvmStatic
    fun <T> asList(items: Array<T>): List<T> = items.asList()

    @JvmStatic
    fun <T> singletonList(item: T): List<T> = listOf(item)
}
