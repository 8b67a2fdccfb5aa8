/*
 * Codec whose encode never returns normally; loading the class registers one nested FieldTag
 * description with RegistrationUtils.
 */
package unnamed;

public final class NoOpCodec implements CodecAdapter {
    public static final NoOpCodec INSTANCE = new NoOpCodec();

    static {
        RegistrationUtils.register(RegistrationUtils.describe(FieldTag.class, RegistrationUtils.tagged(RegistrationUtils.describe(FieldTag.class, RegistrationUtils.tagged(RegistrationUtils.describe(FieldTag.class, new FieldTagSpec(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            RegistrarTarget target = (RegistrarTarget) context;
            throw null;
        }
        // Any non-null value ends in a ClassCastException.
        throw new ClassCastException();
    }
}
