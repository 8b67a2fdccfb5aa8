package unnamed;

import java.util.Map;

/** Links a DialogState to its controller: the pending requests and the event a settled one sends. */
public final class StateCallback {
  public final int kind;
  public final WebDocumentController controller;

  public StateCallback(int kind, WebDocumentController controller) {
    this.kind = kind;
    this.controller = controller;
  }

  public Map<ActionRequest, Boolean> pending() {
    return controller.pendingRequests;
  }

  public void settled(ActionRequest action, String status, String reason) {
    controller.sendMessage("permissionRequest", action, status, reason);
  }
}
