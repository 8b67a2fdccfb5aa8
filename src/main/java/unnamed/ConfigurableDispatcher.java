/*
 * Dispatcher built from a config and a data capture, adding nothing to DispatcherBase.
 */
package unnamed;

public final class ConfigurableDispatcher extends DispatcherBase {
    public ConfigurableDispatcher(DispatcherConfig dispatcherConfig, DataCapture dataCapture) {
        super(dispatcherConfig,dataCapture);
    }
}
