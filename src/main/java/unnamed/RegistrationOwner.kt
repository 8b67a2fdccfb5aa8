package unnamed

/** An owner whose registration WeakRegistrationTask adds to or removes from the shared set. */
open class RegistrationOwner {
    @JvmField var registration: TaggedAction? = null

    companion object {
        @JvmField val REGISTRATIONS = LinkedHashSet<TaggedAction>()
    }
}

/** A registered action (R8 lambda kind tag) on its target, here the owner's weak reference. */
class TaggedAction(@JvmField val tag: Int, @JvmField val target: Any?)
