/*
 * Immutable options record holding one Encoding, with a record codec kept in a static field.
 * Instances compare and hash by that encoding alone.
 */
package expo.modules.crypto;

import io.github.expo.modules.v2.records.Record;
import io.github.expo.modules.v2.records.RecordCodec;

import unnamed.Encoding;

public final class DigestOptions implements Record {
  /**
   * The codec instance is created once, when the class is loaded.
   */
  private static final RecordCodec<DigestOptions> recordCodec$ExpoModulesV2 = new DigestOptions$RecordCodec$ExpoModulesV2();
  public final Encoding encoding;

  public DigestOptions(Encoding encoding) {
    this.encoding = encoding;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof DigestOptions)) {
      return false;
    }
    DigestOptions that = (DigestOptions) other;
    return this.encoding == that.encoding;
  }

  @Override
  public int hashCode() {
    return this.encoding.hashCode();
  }

  public String toString() {
    return "DigestOptions(encoding=" + this.encoding + ')';
  }
}
