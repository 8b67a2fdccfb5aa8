/*
 * Derives an Origin header value from a URL string.
 */
package unnamed;

import java.net.URI;
import java.net.URISyntaxException;

public final class OriginUtils {

    // Maps ws/wss to http/https and keeps host and explicit port.
    public static final String defaultOrigin(OriginUtils utils, String str) {
        try {
            URI uri = new URI(str);
            String scheme = uri.getScheme();
            // Any other scheme, or no scheme, leaves this empty, so the result starts with ://.
            String originScheme = "";
            if (scheme != null) {
                switch (scheme) {
                    case "ws":
                        originScheme = "http";
                        break;
                    case "wss":
                        originScheme = "https";
                        break;
                    case "http":
                    case "https":
                        originScheme = uri.getScheme();
                        break;
                    default:
                        break;
                }
            }
            // getPort returns -1 when no port is written, so default ports are never added.
            if (uri.getPort() != -1) {
                return originScheme + "://" + uri.getHost() + ":" + uri.getPort();
            }
            return originScheme + "://" + uri.getHost();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Unable to set " + str + " as default origin header");
        }
    }
}
