package unnamed;

/** A field's tag number in a codec registration. */
public record TypeTag(int tag) {
}
