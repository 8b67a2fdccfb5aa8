/*
 * Dialog click listener whose answer comes from the which fixed at construction; onClick never
 * reads the button Android passes, so every click gives the same Boolean.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.function.Consumer;

/** A dialog button: which 0 (OK) reports true, any other false. */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
  public final int which;
  public final Consumer<Object> callback;

  public DialogButtonListener(int which, Consumer<Object> callback) {
    this.which = which;
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int button) {
    callback.accept(which == 0);
  }
}
