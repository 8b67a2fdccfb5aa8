/*
 * Wraps one toolbar item as a menu entry without a submenu. Equality and hash delegate to that
 * item, so leaves holding equal items match.
 */
package unnamed;

/** A toolbar menu item without a submenu. */
public final class ToolbarMenuLeaf implements ToolbarMenuEntry {
  public final ToolbarItemData item;

  public ToolbarMenuLeaf(ToolbarItemData item) {
    this.item = item;
  }

  @Override
  public ToolbarItemData getItem() {
    return item;
  }

  @Override
  public boolean equals(Object other) {
    return this == other || other instanceof ToolbarMenuLeaf && item.equals(((ToolbarMenuLeaf) other).item);
  }

  @Override
  public int hashCode() {
    return item.hashCode();
  }
}
