package unnamed;

/** The value of one toolbar menu element option. */
public interface OptionValue {}
