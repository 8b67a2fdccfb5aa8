package unnamed;

import java.io.IOException;

/** Glide's image-header Reader: unsigned reads from some source of bytes. */
public interface ga1 {
    // Unsigned 16-bit value.
    int c() throws IOException;

    // Unsigned byte.
    short j() throws IOException;

    long skip(long count) throws IOException;

    // Reads up to count bytes into the array; -1 at the end.
    int e(byte[] bytes, int count) throws IOException;
}
