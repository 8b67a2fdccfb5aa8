package unnamed

import java.nio.charset.Charset

object Encodings {
    @JvmField val stringCharset: Charset = Charsets.UTF_8
}
