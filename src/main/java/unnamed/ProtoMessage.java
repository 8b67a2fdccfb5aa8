/*
 * Protobuf-lite style message with three payload sub-messages and two bit fields, registered with
 * LiteMessageBase through its DEFAULT_INSTANCE when the class loads. All behaviour goes through
 * dynamicMethod, which maps an int code to a result.
 */
package unnamed;

public final class ProtoMessage extends LiteMessageBase implements LiteMessageContract {
    private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
    private int bitField0_;
    private int bitField1_;
    private AccountPayload accountField_;
    private RecordPayload recordField_;
    private WalletPayload walletField_;

    static {
        // Runs after DEFAULT_INSTANCE is assigned, because static initializers execute in textual
        // order.
        LiteMessageBase.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, LiteMessageBase arg) {
        // Codes are shifted down by one: 1 returns byte 1, 3 the schema info, 4 a new empty
        // message, 5 a parser bound to the default instance, 6 the default instance, and 2 or any
        // other code returns null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", FieldVerifiers.kindVerifier, "", "", ""});
            case 3:
                return new ProtoMessage();
            case 4:
                return new InstanceParser(15, DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
