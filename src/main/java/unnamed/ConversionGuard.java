/*
 * Singleton CodecAdapter whose static block registers TargetType with RegistrationUtils, and whose
 * apply throws on every call.
 */
package unnamed;

public final class ConversionGuard implements CodecAdapter {
   public static final ConversionGuard INSTANCE = new ConversionGuard();

   static {
      Class<TargetType> targetClass = TargetType.class;
      RegistrationUtils.register(RegistrationUtils.entry(TargetType.class, RegistrationUtils.nested(RegistrationUtils.entry(targetClass, new TypeTag(1)), 2)));
   }

   @Override
   public final void apply(Object value, Object target) {
      if (value == null) {
         // The cast runs first, so a target that is not a RegistrarTarget raises
         // ClassCastException instead of the NullPointerException from throw null.
         RegistrarTarget registrarTarget = (RegistrarTarget)target;
         throw null;
      } else {
         throw new ClassCastException();
      }
   }
}
