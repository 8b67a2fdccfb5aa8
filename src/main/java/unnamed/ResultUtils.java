package unnamed;

/** Kotlin's ResultKt: a coroutine resumed with a failure rethrows it. */
public final class ResultUtils {
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
