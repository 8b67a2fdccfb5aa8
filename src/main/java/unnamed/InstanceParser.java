package unnamed;

/** A builder of messages, started from the default instance. */
public record InstanceParser(int kind, LiteMessageBase defaultInstance) {
}
