/*
 * Registers ConfiguredEnum rules once, when the class loads, and implements CodecAdapter.accept so
 * that it never returns normally.
 */
package unnamed;

public final class ThrowingHandler implements CodecAdapter {
    public static final ThrowingHandler INSTANCE = new ThrowingHandler();

    static {
        RegistrationUtils.register(RegistrationUtils.create(ConfiguredEnum.class, RegistrationUtils.wrap(RegistrationUtils.create(ConfiguredEnum.class, new EnumRuleFactory(1)), 2)));
    }

    @Override
    public final void accept(Object value, Object target) {
        if (value == null) {
            CodecOutput output = (CodecOutput) target;
            // Throwing null raises a NullPointerException, so a null value ends here; any other
            // value ends in ClassCastException.
            throw null;
        }
        throw new ClassCastException();
    }
}
