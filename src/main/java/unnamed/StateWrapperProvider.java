/*
 * Single-method interface that exposes a ViewStateWrapper through getStateWrapper.
 */
package unnamed;

public interface StateWrapperProvider {
    ViewStateWrapper getStateWrapper();
}
