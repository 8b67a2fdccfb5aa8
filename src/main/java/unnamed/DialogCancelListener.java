/*
 * Cancel listener that passes Boolean.FALSE to its callback on every cancel, whatever the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.function.Consumer;

/** A cancelled dialog (back key, touch outside) reports false. */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
  public final int kind;
  public final Consumer<Object> callback;

  public DialogCancelListener(int kind, Consumer<Object> callback) {
    this.kind = kind;
    this.callback = callback;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // The dialog argument plays no part in the answer.
    callback.accept(Boolean.FALSE);
  }
}
