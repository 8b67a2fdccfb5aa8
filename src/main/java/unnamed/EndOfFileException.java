package unnamed;

import java.io.IOException;

/** Glide's Reader.EndOfFileException: the reader ran out of bytes. */
public final class EndOfFileException extends IOException {
    public EndOfFileException() {
        super("Unexpectedly reached end of a file");
    }
}
