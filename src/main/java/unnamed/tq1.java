package unnamed;

import java.util.Map;

/** Kotlin's EmptyMap. */
public final class tq1 {
    public static final Map x = EmptyMap.INSTANCE;
}
