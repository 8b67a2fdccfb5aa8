package unnamed;

import android.content.DialogInterface;

/** A cancelled dialog (back key, touch outside) reports false. */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
  public final int kind;
  public final Callback2 callback;

  public DialogCancelListener(int kind, Callback2 callback) {
    this.kind = kind;
    this.callback = callback;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    callback.accept(Boolean.FALSE);
  }
}
