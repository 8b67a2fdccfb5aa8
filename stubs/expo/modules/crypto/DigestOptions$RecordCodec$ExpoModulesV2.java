// Stand-in for the record codec Expo's v2 generator writes for expo-crypto's DigestOptions.
package expo.modules.crypto;

import io.github.expo.modules.v2.records.RecordCodec;

import java.util.Collections;
import java.util.Map;

import unnamed.Encoding;

/**
 * Decode picks the Encoding equal to the map's value, else throws IllegalArgumentException.
 */
public final class DigestOptions$RecordCodec$ExpoModulesV2 implements RecordCodec<DigestOptions> {
  @Override
  public Map<String, Object> encode(DigestOptions record) {
    return Collections.singletonMap("encoding", record.encoding.getValue());
  }

  @Override
  public DigestOptions decode(Map<String, ?> map) {
    for (Encoding encoding : Encoding.values()) {
      if (encoding.getValue().equals(map.get("encoding"))) {
        return new DigestOptions(encoding);
      }
    }
    throw new IllegalArgumentException("encoding: " + map.get("encoding"));
  }
}
