package unnamed;

import java.io.IOException;

/** Glide's Reader.EndOfFileException: the reader ran out of bytes. */
public final class fa1 extends IOException {
    public fa1() {
        super("Unexpectedly reached end of a file");
    }
}
