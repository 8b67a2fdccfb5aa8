/*
 * An immutable toolbar menu item. Equality and hash both come from fields(), an array of all
 * sixteen fields in a fixed order. Two items match only when every field matches by its own
 * equals, nulls included.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.Arrays;

/** One toolbar menu item; equal when every field is. */
public final class ToolbarItemData {
  public final String id;
  public final String title;
  public final String subtitle;
  public final String description;
  public final String tooltip;
  public final boolean enabled;
  public final boolean checked;
  public final ShowAsActionMode showAsAction;
  public final Drawable icon;
  public final Integer iconTint;
  public final Integer textColor;
  public final Integer order;
  public final Integer groupId;
  public final String tag;
  public final ToolbarItemBadge badge;
  public final boolean visible;

  public ToolbarItemData(String id, String title, String subtitle, String description, String tooltip, boolean enabled, boolean checked, ShowAsActionMode showAsAction, Drawable icon, Integer iconTint, Integer textColor, Integer order, Integer groupId, String tag, ToolbarItemBadge badge, boolean visible) {
    this.id = id;
    this.title = title;
    this.subtitle = subtitle;
    this.description = description;
    this.tooltip = tooltip;
    this.enabled = enabled;
    this.checked = checked;
    this.showAsAction = showAsAction;
    this.icon = icon;
    this.iconTint = iconTint;
    this.textColor = textColor;
    this.order = order;
    this.groupId = groupId;
    this.tag = tag;
    this.badge = badge;
    this.visible = visible;
  }

  /**
   * Booleans are boxed here. A field left out of this array is ignored by both equals and
   * hashCode, so the order and contents must stay the same for both.
   */
  private Object[] fields() {
    return new Object[] {id, title, subtitle, description, tooltip, enabled, checked, showAsAction, icon, iconTint, textColor, order, groupId, tag, badge, visible};
  }

  @Override
  public boolean equals(Object other) {
    // Arrays.equals compares element by element with null-safe equals, and instanceof also rejects
    // null.
    return this == other || other instanceof ToolbarItemData && Arrays.equals(fields(), ((ToolbarItemData) other).fields());
  }

  @Override
  public int hashCode() {
    // Hashing the same array keeps hashCode consistent with equals: equal items give equal arrays,
    // so they hash alike.
    return Arrays.hashCode(fields());
  }
}
