package unnamed;

/** An entry of a toolbar menu: a leaf item or a submenu. */
public interface ToolbarMenuEntry {
  ToolbarItemData getItem();
}
