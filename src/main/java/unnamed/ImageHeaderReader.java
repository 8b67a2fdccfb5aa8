package unnamed;

import java.io.IOException;

/** Glide's image-header Reader: unsigned reads from some source of bytes. */
public interface ImageHeaderReader {
    // Unsigned 16-bit value.
    int getUInt16() throws IOException;

    // Unsigned byte.
    short getUInt8() throws IOException;

    long skip(long count) throws IOException;

    // Reads up to count bytes into the array; -1 at the end.
    int read(byte[] bytes, int count) throws IOException;
}
