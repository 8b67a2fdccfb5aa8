package unnamed;

/** React Native's StateWrapper: the Fabric state of a view. */
public interface ViewStateWrapper {}
