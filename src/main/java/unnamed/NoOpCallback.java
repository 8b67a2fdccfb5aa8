/*
 * A ListenerBase whose toggle, clear and value-change callbacks all do nothing; its constructor
 * arguments go to ListenerBase unchanged.
 */
package unnamed;

public final class NoOpCallback extends ListenerBase {
    public NoOpCallback(int i, Object obj) {
        super(i, obj);
    }

    @Override
    public final void onToggled(boolean z) {
    }

    @Override
    public final void onCleared() {
    }

    @Override
    public final void onValueChanged(int i) {
    }
}
