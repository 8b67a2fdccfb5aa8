package unnamed

/** A value computed once, on first use, by its initializer. */
class LazyValue(initializer: () -> Any?) : Lazy<Any?> by lazy(initializer)
