package unnamed;

import kotlin.ResultKt;

/** R8's name for Kotlin's ResultKt. */
public final class ez8 {
    private ez8() {}

    /** A coroutine body's first step: rethrows the failure it was resumed with. */
    public static void b(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
