/*
 * Immutable record of a prompt's title, message, button labels, action and callbacks, tagged at
 * creation with a random UUID string as id; handled is the only field that can change afterwards.
 */
package unnamed;

import java.util.UUID;

public final class ActionRequest {
  /**
   * Plain mutable flag with no synchronization, so any code holding the request can set or clear
   * it.
   */
  public boolean handled;
  public final String id = UUID.randomUUID().toString();
  public final String title;
  public final String message;
  public final String[] buttons;
  public final Runnable action;
  public final ActionCallbacks callbacks;

  public ActionRequest(String title, String message, String[] buttons, Runnable action, ActionCallbacks callbacks) {
    this.title = title;
    this.message = message;
    this.buttons = buttons;
    this.action = action;
    this.callbacks = callbacks;
  }
}
