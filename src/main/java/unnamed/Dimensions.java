/*
 * Value type for an integer width and height, with equality and hashing over both fields. equals
 * accepts only the exact class Dimensions, never a subclass. SIZE_CACHE is a lazily computed value
 * built from LazyValueSupplier(5).
 */
package unnamed;

import java.util.Arrays;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.jvm.internal.Boxing;

public final class Dimensions {
  public static final Lazy SIZE_CACHE = LazyKt.lazy(new LazyValueSupplier(5));
  public final int width;
  public final int height;

  public Dimensions(int width, int height) {
    this.width = width;
    this.height = height;
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!Dimensions.class.equals(object != null ? object.getClass() : null)) {
      return false;
    }
    Dimensions dimensions = (Dimensions) object;
    return this.width == dimensions.width && this.height == dimensions.height;
  }

  @Override
  public final int hashCode() {
    // Example: 2x3 hashes to 2*31+3 = 65, and 0x65 also gives 65, so unequal sizes can collide.
    return (this.width * 31) + this.height;
  }

  @Override
  public final String toString() {
    Object[] args = {Boxing.boxInt(this.width), Boxing.boxInt(this.height)};
    // A null locale means no localization is applied; both boxed values are passed as format
    // arguments.
    return String.format(null, "", Arrays.copyOf(args, 2));
  }
}
