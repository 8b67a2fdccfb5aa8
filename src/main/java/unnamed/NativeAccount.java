/*
 * Mutable record of an account's address, public key bytes, root id, derivation path, key kind and
 * record kind, with equality, hash code and text over all six fields. The key bytes are compared,
 * hashed and printed by content through Arrays, so two accounts with equal but separate key arrays
 * are equal.
 */
package unnamed;

import java.util.Arrays;

public final class NativeAccount {
   public String address;
   public byte[] publicKey;
   public String rootId;
   public String derivationPath;
   public KeyKind keyKind;
   public RecordKind recordKind;

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NativeAccount)) {
         return false;
      } else {
         NativeAccount that = (NativeAccount)other;
         // address, rootId and derivationPath have equals called on them, so they must be non-null
         // on this object; the two kinds are compared by reference.
         return this.address.equals(that.address) && Arrays.equals(this.publicKey, that.publicKey) && this.rootId.equals(that.rootId) && this.derivationPath.equals(that.derivationPath) && this.keyKind == that.keyKind && this.recordKind == that.recordKind;
      }
   }

   @Override
   public final int hashCode() {
      int addressHash = this.address.hashCode();
      int keyHash = Arrays.hashCode(this.publicKey);
      // Folds the fields in declaration order: it starts from address * 31 + key hash, passes
      // rootId and derivationPath through TextUtil.addHash, then folds in keyKind and recordKind
      // with factor 31.
      return this.recordKind.hashCode() + (this.keyKind.hashCode() + TextUtil.addHash(TextUtil.addHash((addressHash * 31 + keyHash) * 31, 31, this.rootId), 31, this.derivationPath)) * 31;
   }

   @Override
   public final String toString() {
      String address = this.address;
      String publicKey = Arrays.toString(this.publicKey);
      String rootId = this.rootId;
      String derivationPath = this.derivationPath;
      KeyKind keyKind = this.keyKind;
      RecordKind recordKind = this.recordKind;
      StringBuilder builder = new StringBuilder("NativeAccount(address=");
      builder.append(address);
      builder.append(", publicKey=");
      builder.append(publicKey);
      builder.append(", rootId=");
      builder.append(rootId);
      builder.append(", derivationPath=");
      builder.append(derivationPath);
      builder.append(", keyKind=");
      builder.append(keyKind);
      builder.append(", recordKind=");
      builder.append(recordKind);
      builder.append(")");
      return builder.toString();
   }
}
