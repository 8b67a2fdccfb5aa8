package unnamed

import java.nio.charset.Charset

object TextEncoding {
    @JvmField val UTF_8: Charset = Charsets.UTF_8
}
