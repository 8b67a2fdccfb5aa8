package unnamed;

import kotlinx.coroutines.internal.LimitedDispatcherKt;

public final class ParallelismChecks {
    private ParallelismChecks() {}

    /** Throws IllegalArgumentException for a parallelism below 1, as kotlinx does. */
    public static void checkParallelism(int parallelism) {
        LimitedDispatcherKt.checkParallelism(parallelism);
    }
}
