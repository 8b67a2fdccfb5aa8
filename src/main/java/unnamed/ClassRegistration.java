/*
 * Holds a shared singleton adapter, and when the class is initialized it registers one nested rule
 * chain for ConfiguredClass; its register method ends in an exception on every path.
 */
package unnamed;

public final class ClassRegistration implements CodecAdapter {
    public static final ClassRegistration INSTANCE = new ClassRegistration();

    static {
        // ClassRuleFactory(1) sits innermost, each classRule layer is wrapped by withOrder with 2,
        // 3 and then 4, and one outer classRule closes the chain.
        RegistrationUtils.register(RegistrationUtils.classRule(ConfiguredClass.class, RegistrationUtils.withOrder(RegistrationUtils.classRule(ConfiguredClass.class, RegistrationUtils.withOrder(RegistrationUtils.classRule(ConfiguredClass.class, RegistrationUtils.withOrder(RegistrationUtils.classRule(ConfiguredClass.class, new ClassRuleFactory(1)), 2)), 3)), 4)));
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
