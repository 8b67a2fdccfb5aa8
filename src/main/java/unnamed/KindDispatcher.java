package unnamed;

/** Selects one of the merged UTF-8 processors by kind. */
public record KindDispatcher(int kind) {
}
