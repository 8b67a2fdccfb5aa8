/*
 * INSTANCE is created when the class loads and has no state of its own, so it serves as a shared
 * InstanceContract.
 */
package unnamed;

public final class InstanceHolder implements InstanceContract {
  public static final InstanceHolder INSTANCE = new InstanceHolder();
}
