package unnamed;

import android.content.DialogInterface;

/** A dialog button: which 0 (OK) reports true, any other false. */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
  public final int which;
  public final Callback2 callback;

  public DialogButtonListener(int which, Callback2 callback) {
    this.which = which;
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int button) {
    callback.accept(which == 0);
  }
}
