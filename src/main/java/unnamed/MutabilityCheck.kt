package unnamed

import kotlin.jvm.internal.TypeIntrinsics

object MutabilityCheck {
    /** The collection, once checked to be one Kotlin lets be changed. */
    @JvmStatic
    fun ensureMutable(items: Any?): MutableCollection<Any?> = TypeIntrinsics.asMutableCollection(items)
}
