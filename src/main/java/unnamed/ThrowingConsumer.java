package unnamed;

public final class ThrowingConsumer implements CodecAdapter {
    public static final ThrowingConsumer INSTANCE = new ThrowingConsumer();

    static {
        // Registration runs once, when the class is loaded, which happens before INSTANCE can be
        // used.
        Components.register(Components.create(RegisteredComponent.class, new ComponentFactory(1)));
    }

    @Override
    public final void accept(Object obj, Object secondNonReferencedValue) {
        // no value is ever accepted: a null target fails, anything else is the wrong type
        if (obj == null) {
            RegistrarTarget firstNonReferencedValue = (RegistrarTarget) secondNonReferencedValue;
            throw null;
        }
        throw new ClassCastException();
    }
}
