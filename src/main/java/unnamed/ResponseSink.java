package unnamed;

import java.io.ByteArrayOutputStream;

/** Collects a fetch response's body as it arrives. */
public final class ResponseSink {
    public final ByteArrayOutputStream body = new ByteArrayOutputStream();
}
