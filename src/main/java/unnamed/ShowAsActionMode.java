/*
 * Five modes for showing an action: always, if there is room, or never, with or without text.
 */
package unnamed;

public enum ShowAsActionMode {
  ALWAYS,
  ALWAYS_WITH_TEXT,
  IF_ROOM,
  IF_ROOM_WITH_TEXT,
  NEVER
}
