/*
 * FeatureCheckResult value holding a required use-case string and the Feature that requires it,
 * with equality, hash code and text built from both.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UseCaseMissing implements FeatureCheckResult {
   public final String requiredUseCases;
   public final Feature featureRequiring;

   public UseCaseMissing(String requiredUseCases, Feature featureRequiring) {
      super();
      this.requiredUseCases = requiredUseCases;
      this.featureRequiring = featureRequiring;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof UseCaseMissing)) {
         return false;
      } else {
         UseCaseMissing that = (UseCaseMissing)other;
         // requiredUseCases must be non-null here because its equals is called; featureRequiring
         // may be null on either side through Intrinsics.areEqual.
         return this.requiredUseCases.equals(that.requiredUseCases) && Intrinsics.areEqual(this.featureRequiring, that.featureRequiring);
      }
   }

   @Override
   public final int hashCode() {
      int result = this.requiredUseCases.hashCode();
      // featureRequiring.hashCode() is called directly, so hashing needs it non-null; for
      // requiredUseCases "ab" (hash 3105) the result is 96255 plus the feature's hash.
      return this.featureRequiring.hashCode() + result * 31;
   }

   @Override
   public final String toString() {
      String requiredUseCases = this.requiredUseCases;
      Feature featureRequiring = this.featureRequiring;
      StringBuilder builder = new StringBuilder("UseCaseMissing(requiredUseCases=");
      builder.append(requiredUseCases);
      builder.append(", featureRequiring=");
      builder.append(featureRequiring);
      builder.append(")");
      return builder.toString();
   }
}
