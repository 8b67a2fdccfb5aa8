/*
 * Declares a NamedMode subclass with one shared instance, INVISIBLE_FAKE, built with the name
 * "invisible_fake" and false.
 */
package unnamed;

public final class InvisibleFake extends NamedMode {
   public static final InvisibleFake INVISIBLE_FAKE = new InvisibleFake("invisible_fake", false);

   public InvisibleFake(String name, boolean enabled) {
      super(name, enabled);
   }
}
