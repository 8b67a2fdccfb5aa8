/*
 * UTF-8 helpers built on signed-byte arithmetic. encodedUtf8Length counts the bytes a string
 * needs, encodeUtf8Into writes those bytes into a region of a caller's array and returns the end
 * position, and partialUtf8Code folds up to three bytes after a given position into one int,
 * returning -1 when they fail its range checks. Unpaired surrogates raise
 * UnpairedSurrogateException in both the length and the encode path. UTF8_CODER is created once in
 * the static initializer.
 */
package unnamed;

public abstract class Utf8Utils {
  public static final KindDispatcher UTF8_CODER;

  static {
    if (RuntimeFeatures.fastPathAvailable && RuntimeFeatures.fastPathEnabled) {
      // Read only for its side effect.
      int offset = FastPathConfig.offset;
    }
    // Created whether or not the fast-path flags are set.
    UTF8_CODER = new KindDispatcher(26);
  }

  public static int combineTrailingBytes(int first, int second) {
    // Both tests compare signed values: second <= -65 holds for bytes 0x80 to 0xBF. The XOR
    // cancels the sign extension in the high bits; for example, -16 and -112 give 0x000090F0.
    if (first <= -12 && second <= -65) {
      return first ^ (second << 8);
    }
    return -1;
  }

  /**
   * index points just past the lead byte, so bytes[index - 1] is the lead and limit - index counts
   * the bytes after it; only 0, 1 or 2 are allowed, and any other count throws AssertionError.
   */
  public static int partialUtf8Code(byte[] bytes, int index, int limit) {
    int remaining = limit - index;
    byte lead = bytes[index - 1];
    if (remaining != 0) {
      if (remaining != 1) {
        if (remaining != 2) {
          throw new AssertionError();
        }
        byte second = bytes[index];
        byte third = bytes[index + 1];
        if (lead <= -12 && second <= -65 && third <= -65) {
          // Combines lead, second and third by XOR, with shifts of 0, 8 and 16.
          return third << 16 ^ (second << 8 ^ lead);
        }
        return -1;
      }
      return combineTrailingBytes(lead, bytes[index]);
    }
    // With no bytes after the lead, the lead itself is returned when it is at most -12, and -1
    // otherwise.
    if (lead > -12) {
      return -1;
    }
    return lead;
  }

  /**
   * Writes to bytes from offset up to offset + length, exclusive, and returns the index just after
   * the last byte written. It throws ArrayIndexOutOfBoundsException when a character does not fit
   * and UnpairedSurrogateException for a lone surrogate.
   */
  public static int encodeUtf8Into(String in, byte[] bytes, int offset, int length) {
    int position;
    char ch;
    int inLength = in.length();
    int index = offset + length;
    int charIndex = 0;
    // ASCII prefix is copied byte for byte.
    while (charIndex < inLength && (position = charIndex + offset) < index && (ch = in.charAt(charIndex)) < '\u0080') {
      bytes[position] = (byte) ch;
      charIndex++;
    }
    // Reached only when every char was ASCII and fit, so the end is offset plus the char count.
    if (charIndex == inLength) {
      return offset + inLength;
    }
    int encodedLength = offset + charIndex;
    for (int j = charIndex; j < inLength; j++) {
      char current = in.charAt(j);
      if (current < 128 && encodedLength < index) {
        bytes[encodedLength] = (byte) current;
        encodedLength++;
      } else if (current < 2048 && encodedLength <= index - 2) {
        // The byte cast keeps only the low byte 0xC0 of 960; for 'é' (0xE9) this gives 0xE9>>>6 =
        // 3, hence 0xC3, and the second byte (0xE9 & 63) | 128 = 0xA9.
        bytes[encodedLength] = (byte) ((current >>> 6) | 960);
        bytes[encodedLength + 1] = (byte) ((current & '?') | 128);
        encodedLength += 2;
      } else if ((current < Character.MIN_SURROGATE || current > Character.MAX_SURROGATE) && encodedLength <= index - 3) {
        // '\f' is char 12, so the shift is by 12 bits; after the byte cast 480 leaves 0xE0 in the
        // lead byte.
        bytes[encodedLength] = (byte) ((current >>> '\f') | 480);
        bytes[encodedLength + 1] = (byte) (((current >>> 6) & 63) | 128);
        bytes[encodedLength + 2] = (byte) ((current & '?') | 128);
        encodedLength += 3;
      } else if (encodedLength <= index - 4) {
        // A surrogate with room for four bytes: the next char must complete a valid pair, or the
        // method throws.
        int lowSurrogateIndex = j + 1;
        if (lowSurrogateIndex != in.length()) {
          char low = in.charAt(lowSurrogateIndex);
          if (Character.isSurrogatePair(current, low)) {
            int codePoint = Character.toCodePoint(current, low);
            bytes[encodedLength] = (byte) ((codePoint >>> 18) | 240);
            bytes[encodedLength + 1] = (byte) (((codePoint >>> 12) & 63) | 128);
            bytes[encodedLength + 2] = (byte) (((codePoint >>> 6) & 63) | 128);
            bytes[encodedLength + 3] = (byte) ((codePoint & 63) | 128);
            encodedLength += 4;
            j = lowSurrogateIndex;
            continue;
          }
          j = lowSurrogateIndex;
        }
        throw new UnpairedSurrogateException(--j, inLength);
      } else {
        // Out of room: a lone surrogate is still reported as UnpairedSurrogateException before the
        // out-of-room error is thrown.
        if (current >= Character.MIN_SURROGATE && current <= Character.MAX_SURROGATE) {
          int lowSurrogateIndex = j + 1;
          if (lowSurrogateIndex == in.length() || !Character.isSurrogatePair(current, in.charAt(lowSurrogateIndex))) {
            throw new UnpairedSurrogateException(j, inLength);
          }
        }
        throw new ArrayIndexOutOfBoundsException("Failed writing " + current + " at index " + encodedLength);
      }
    }
    return encodedLength;
  }

  /**
   * Starts from the UTF-16 length and adds the extra bytes: 1 for each char from 0x80 to 0x7FF,
   * and 2 for each char at or above 0x800. A valid surrogate pair adds 2 for its two chars
   * together, so it totals 4.
   */
  public static int encodedUtf8Length(String str) {
    int utf16Length = str.length();
    int index = 0;
    while (index < utf16Length && str.charAt(index) < 128) {
      index++;
    }
    int utf8Length = utf16Length;
    while (true) {
      if (index >= utf16Length) {
        break;
      }
      char current = str.charAt(index);
      if (current < 2048) {
        // (127 - current) >>> 31 is 1 only when current exceeds 127, because only then is the
        // difference negative; 'é' (233) gives -106, whose sign bit is 1.
        utf8Length += (127 - current) >>> 31;
        index++;
      } else {
        int fullLength = str.length();
        while (index < fullLength) {
          char next = str.charAt(index);
          if (next < 2048) {
            utf8Length += (127 - next) >>> 31;
          } else {
            utf8Length += 2;
            if (next >= Character.MIN_SURROGATE && next <= Character.MAX_SURROGATE) {
              int afterHigh = index + 1;
              // codePointAt returns the char itself, which is below 0x10000, when there is no
              // valid pair, as with a lone high surrogate or a leading low one.
              if (Character.codePointAt(str, index) < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
                throw new UnpairedSurrogateException(index, fullLength);
              }
              index = afterHigh;
            }
          }
          index++;
        }
      }
    }
    // A sum that overflowed int wraps to a value below utf16Length, which is how overflow is
    // detected; adding 2^32 in the message restores the true count.
    if (utf8Length >= utf16Length) {
      return utf8Length;
    }
    throw new IllegalArgumentException("UTF-8 length does not fit in int: " + (utf8Length + 4294967296L));
  }
}
