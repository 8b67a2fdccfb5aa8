package unnamed;

/** Marks an iterator that Kotlin sees as MutableIterator. */
public interface oa3 extends kotlin.jvm.internal.markers.KMutableIterator {
}
