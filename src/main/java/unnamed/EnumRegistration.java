/*
 * Holds a shared singleton adapter, and when the class is initialized it registers one nested rule
 * chain for ConfiguredEnum; its register method ends in an exception on every path.
 */
package unnamed;

public final class EnumRegistration implements CodecAdapter {
    public static final EnumRegistration INSTANCE = new EnumRegistration();

    static {
        // EnumRuleFactory(1) sits innermost, each enumRule layer is wrapped by withPriority with
        // 2, 3 and then 4, and one outer enumRule closes the chain.
        RegistrationUtils.register(RegistrationUtils.enumRule(ConfiguredEnum.class, RegistrationUtils.withPriority(RegistrationUtils.enumRule(ConfiguredEnum.class, RegistrationUtils.withPriority(RegistrationUtils.enumRule(ConfiguredEnum.class, RegistrationUtils.withPriority(RegistrationUtils.enumRule(ConfiguredEnum.class, new EnumRuleFactory(1)), 2)), 3)), 4)));
    }

    // Not supported: a null value fails, any other value is of the wrong type.
    @Override
    public final void register(Object receiver, Object obj) {
        if (receiver == null) {
            RegistrarTarget p = (RegistrarTarget) obj;
            // throw null raises a NullPointerException, but the cast above fails first if obj is
            // not a RegistrarTarget.
            throw null;
        }
        throw new ClassCastException();
    }
}
