package unnamed;

/** Receives one value, such as the Boolean outcome of a JS dialog. */
public interface Callback2 {
  void accept(Object value);
}
