package unnamed;

/** A message's schema: its default instance, encoded field info and the names and verifiers it refers to. */
public record SchemaInfo(LiteMessageBase defaultInstance, String info, Object[] objects) {
}
