package unnamed;

/** Enums that R8 stored as ints (ordinal + 1, 0 for null). */
public final class IntEnums {
  private IntEnums() {}

  public static int ordinal(int value) {
    return value - 1;
  }
}
