package unnamed;

import android.content.DialogInterface;

/**
 * Every dismissal of the dialog reports false to the callback, whatever caused it.
 */
public final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    public final Callback2 callback;

    public DismissCallbackListener(Callback2 callback) {
        this.callback = callback;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        callback.accept(Boolean.FALSE);
    }
}
