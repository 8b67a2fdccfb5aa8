/*
 * Immutable pair of an AssetEntity and an isNew flag, with equality, hash code and text built from
 * both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AssetDownloadResult {
   public final AssetEntity assetEntity;
   public final boolean isNew;

   public AssetDownloadResult(AssetEntity assetEntity, boolean isNew) {
      super();
      this.assetEntity = assetEntity;
      this.isNew = isNew;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AssetDownloadResult)) {
         return false;
      } else {
         AssetDownloadResult that = (AssetDownloadResult)other;
         return Intrinsics.areEqual(this.assetEntity, that.assetEntity) && this.isNew == that.isNew;
      }
   }

   @Override
   public final int hashCode() {
      // Calls assetEntity.hashCode() directly, so hashing needs a non-null entity even though
      // equals accepts null through Intrinsics.areEqual.
      int result = this.assetEntity.hashCode();
      result *= 31;
      // Boolean.hashCode gives 1231 for true and 1237 for false; an entity hash of 2 with isNew
      // true yields 2 * 31 + 1231 = 1293.
      return Boolean.hashCode(this.isNew) + result;
   }

   @Override
   public final String toString() {
      AssetEntity assetEntity = this.assetEntity;
      boolean isNew = this.isNew;
      StringBuilder builder = new StringBuilder("AssetDownloadResult(assetEntity=");
      builder.append(assetEntity);
      builder.append(", isNew=");
      builder.append(isNew);
      builder.append(")");
      return builder.toString();
   }
}
