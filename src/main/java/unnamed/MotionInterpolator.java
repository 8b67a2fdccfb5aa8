/*
 * Returns MathHelpers.lerp(0.4, 1.0, input) for each input; the constructor argument goes only to
 * EasingBase.
 */
package unnamed;

public final class MotionInterpolator extends EasingBase {
   public MotionInterpolator(int constant) {
      super(constant);
   }

   @Override
   public final float getInterpolation(float input) {
      return MathHelpers.lerp(0.4F, 1.0F, input);
   }
}
