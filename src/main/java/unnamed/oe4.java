package unnamed;

import java.security.MessageDigest;

/** Glide's Option.CacheKeyUpdater: adds an option's key and value to a cache-key digest. */
public interface oe4 {
    void d(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
