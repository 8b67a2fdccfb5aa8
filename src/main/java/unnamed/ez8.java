package unnamed;

import kotlin.ResultKt;

/** R8's name for Kotlin's ResultKt: b rethrows the failure a result holds. */
public final class ez8 {
    private ez8() {}

    public static void b(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
