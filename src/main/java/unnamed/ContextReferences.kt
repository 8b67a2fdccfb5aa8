package unnamed

import java.lang.ref.WeakReference

object ContextReferences {
    /** The referenced object, or IllegalStateException once it has been collected. */
    @JvmStatic
    fun <T> require(reference: WeakReference<T>): T = reference.get() ?: StateErrors.fail("The React context has been lost")
}
