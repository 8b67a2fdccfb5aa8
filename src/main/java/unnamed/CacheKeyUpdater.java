package unnamed;

import java.security.MessageDigest;

/** Glide's Option.CacheKeyUpdater: adds an option's key and value to a cache-key digest. */
public interface CacheKeyUpdater {
    void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
