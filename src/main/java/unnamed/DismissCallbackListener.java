/*
 * Adapts a Consumer into a dialog dismiss listener, so that each dismissal hands the consumer
 * Boolean.FALSE.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.function.Consumer;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    public final Consumer<Object> callback;

    public DismissCallbackListener(Consumer<Object> callback) {
        this.callback = callback;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        callback.accept(Boolean.FALSE);
    }
}
