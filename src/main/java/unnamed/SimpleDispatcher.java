/*
 * Adds nothing to DispatcherBase beyond a constructor that passes the host up to it.
 */
package unnamed;

public final class SimpleDispatcher extends DispatcherBase {
    public SimpleDispatcher(DispatcherHost host) {
        super(host);
    }
}
