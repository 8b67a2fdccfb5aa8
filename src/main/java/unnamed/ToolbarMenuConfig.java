/*
 * Pairs a groups list with a children list of ToolbarMenuEntry values, with equality and hashing
 * over both lists. updateIcon finds the entry whose item id matches, searching submenus
 * recursively through their menu's children, and rebuilds that entry with the new icon;
 * withChildren then rewraps a changed submenu's config. A list that has not changed comes back as
 * the same instance, so callers at every level detect a change by comparing references.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class ToolbarMenuConfig {
    public final List groups;
    public final List children;

    public ToolbarMenuConfig(List groups, List children) {
        this.groups = groups;
        this.children = children;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof ToolbarMenuConfig) {
                ToolbarMenuConfig config = (ToolbarMenuConfig) object;
                // Groups are compared with List.equals, while children are compared through Intrinsics.areEqual.
                return this.groups.equals(config.groups) && Intrinsics.areEqual(this.children, config.children);
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // The hash mixes both lists, matching equals, which compares both.
        return this.children.hashCode() + (this.groups.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "StackHeaderToolbarMenuConfig(groups=" + this.groups + ", children=" + this.children + ')';
    }

    /**
     * Keeps the groups of config and pairs them with the new children; updateIcon uses this to
     * rebuild a submenu's menu.
     */
    public static ToolbarMenuConfig withChildren(ToolbarMenuConfig config, List children) {
        List groups = config.groups;
        return new ToolbarMenuConfig(groups, children);
    }

    // Returns the same list when nothing changed, otherwise a copy with the item's icon replaced.
    public static List updateIcon(List entries, String id, Drawable icon) {
        int index = 0;
        Iterator iterator = entries.iterator();

        while (true) {
            if (iterator.hasNext()) {
                int nextIndex = index + 1;
                ToolbarMenuEntry entry = (ToolbarMenuEntry) iterator.next();
                Object replacement;
                if (entry.getItem().id.equals(id)) {
                    // The icon is compared by reference: passing the same Drawable instance counts
                    // as no change and leaves the list as it is.
                    if (icon != entry.getItem().icon) {
                        ToolbarItemData item = entry.getItem();
                        String itemId = item.id;
                        String title = item.title;
                        String subtitle = item.subtitle;
                        String description = item.description;
                        String tooltip = item.tooltip;
                        boolean enabled = item.enabled;
                        boolean checked = item.checked;
                        ShowAsActionMode showAsAction = item.showAsAction;
                        Integer iconTint = item.iconTint;
                        Integer textColor = item.textColor;
                        Integer order = item.order;
                        Integer groupId = item.groupId;
                        String tag = item.tag;
                        ToolbarItemBadge badge = item.badge;
                        boolean visible = item.visible;
                        // Every field is copied except the icon, which takes the new value.
                        item = new ToolbarItemData(
                            itemId, title, subtitle, description, tooltip, enabled, checked, showAsAction, icon, iconTint, textColor, order, groupId, tag, badge, visible
                        );
                        if (entry instanceof ToolbarMenuLeaf) {
                            replacement = new ToolbarMenuLeaf(item);
                        } else {
                            if (!(entry instanceof SubmenuItem)) {
                                // Entries must be leaves or submenus; any other subtype throws.
                                throw new NoWhenBranchMatchedException();
                            }

                            // A submenu whose own item matches is copied with the rebuilt item,
                            // and its children are not searched.
                            replacement = SubmenuItem.copy((SubmenuItem) entry, item, null, 6);
                        }
                    } else {
                        replacement = entry;
                    }
                } else if (entry instanceof SubmenuItem) {
                    SubmenuItem submenu = (SubmenuItem) entry;
                    ToolbarMenuConfig menu = submenu.menu;
                    List children = menu.children;
                    // A submenu that does not match is searched recursively and copied only when
                    // the search returns a different list.
                    List updated = updateIcon(children, id, icon);
                    if (updated != children) {
                        replacement = SubmenuItem.copy(submenu, null, withChildren(menu, updated), 5);
                    } else {
                        replacement = entry;
                    }
                } else {
                    replacement = entry;
                }

                // Only the first entry that changes is replaced and later entries are not visited:
                // with [A, B, C] and B matching, [A, B', C] is returned and C is never checked.
                if (replacement != entry) {
                    // The caller's list is copied rather than changed in place.
                    ArrayList copy = new ArrayList(entries);
                    copy.set(index, replacement);
                    return copy;
                }

                index = nextIndex;
                continue;
            }

            // Reached only when no entry changed; returning the same instance is what the
            // reference check on the recursive call relies on.
            return entries;
        }
    }
}
