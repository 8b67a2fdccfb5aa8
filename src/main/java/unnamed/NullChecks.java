package unnamed;

/** Kotlin's Intrinsics: a lateinit property read before it was set. */
public final class NullChecks {
    public static void throwUninitialized(String property) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(property);
    }
}
