/*
 * Value holder for a toolbar entry that opens a submenu, made of an item, its menu config and an
 * optional title. equals, hashCode and toString all use the three fields. copy builds a new
 * instance, and the mask decides field by field whether the old or the new value is kept.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SubmenuItem implements ToolbarMenuEntry {

    public final ToolbarItemData item;

    public final ToolbarMenuConfig menu;

    public final String menuTitle;

    public SubmenuItem(ToolbarItemData item, ToolbarMenuConfig menu, String menuTitle) {
        this.item = item;
        this.menu = menu;
        this.menuTitle = menuTitle;
    }

    /** Copies the item; bit 1 of the mask keeps the old item, bit 2 keeps the old menu. */
    public static SubmenuItem copy(SubmenuItem submenuItem, ToolbarItemData toolbarItemData, ToolbarMenuConfig toolbarMenuConfig, int mask) {
        // Example: mask 3 keeps both old values and yields an equal copy, and mask 0 takes both
        // new values. menuTitle is always carried over from submenuItem.
        ToolbarItemData newItem = (mask & 1) != 0 ? submenuItem.item : toolbarItemData;
        ToolbarMenuConfig newMenu = (mask & 2) != 0 ? submenuItem.menu : toolbarMenuConfig;
        return new SubmenuItem(newItem, newMenu, submenuItem.menuTitle);
    }

    @Override
    public final ToolbarItemData getItem() {
        return this.item;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubmenuItem)) {
            return false;
        }
        SubmenuItem submenuItem = (SubmenuItem) obj;
        // item and menu must be non-null; menuTitle may be null and is compared null-safely.
        return this.item.equals(submenuItem.item) && this.menu.equals(submenuItem.menu) && Intrinsics.areEqual(this.menuTitle, submenuItem.menuTitle);
    }

    @Override
    public final int hashCode() {
        int hashCode = ((this.item.hashCode() * 31) + this.menu.hashCode()) * 31;
        // A null title adds 0, so the hash is (item * 31 + menu) * 31 plus the title's hash.
        return hashCode + (this.menuTitle == null ? 0 : this.menuTitle.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Submenu(item=");
        sb.append(this.item);
        sb.append(", menu=");
        sb.append(this.menu);
        sb.append(", menuTitle=");
        return sb.append(this.menuTitle).append(")").toString();
    }
}
