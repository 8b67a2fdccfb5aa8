package unnamed;

public final class FieldRegistration implements CodecAdapter {
    public static final FieldRegistration INSTANCE = new FieldRegistration();

    static {
        // Registers a single field rule, built from factory 1, once at class initialization.
        RegistrationUtils.register(RegistrationUtils.fieldRule(FieldConfiguredClass.class, new FieldRuleFactory(1)));
    }

    // Not supported: a null value fails, any other value is of the wrong type.
    @Override
    public final void register(Object receiver, Object obj) {
        if (receiver == null) {
            RegistrarTarget p = (RegistrarTarget) obj;
            // obj is cast first, so a wrong type fails before this throw.
            throw null;
        }
        throw new ClassCastException();
    }
}
