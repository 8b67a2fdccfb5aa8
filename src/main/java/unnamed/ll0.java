package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Kotlin's Charsets. */
public final class ll0 {
    public static final Charset a = StandardCharsets.UTF_8;
}
