package unnamed;

/** A field's tag number in a codec registration. */
public record ComponentFactory(int tag) {
}
