/*
 * A subclass of RecordBase that adds no state or behaviour of its own. Its constructor passes all
 * eleven arguments to RecordBase unchanged and in the same order.
 */
package unnamed;

import kotlin.Pair;

public final class CharacteristicRecord extends RecordBase {
  public CharacteristicRecord(ScanContext scanContext, ScanHandler scanHandler, ScanCriteria scanCriteria, ScanOptions scanOptions, boolean encode, ScanFilterList scanFilterList, ScanTimeout scanTimeout, ScanMode scanMode, int storageType, boolean decode, Pair pair) {
    super(scanContext, scanHandler, scanCriteria, scanOptions, encode, scanFilterList, scanTimeout, scanMode, storageType, decode, pair);
  }
}
