/*
 * Immutable pair of optional Integer colours, one for an item's icon and one for its title font,
 * with value equality, hashing and a readable toString.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ItemStateAppearance {
    public final Integer tabBarItemIconColor;
    public final Integer tabBarItemTitleFontColor;

    public ItemStateAppearance(Integer tabBarItemIconColor, Integer tabBarItemTitleFontColor) {
        this.tabBarItemIconColor = tabBarItemIconColor;
        this.tabBarItemTitleFontColor = tabBarItemTitleFontColor;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ItemStateAppearance)) {
            return false;
        }
        ItemStateAppearance itemStateAppearance = (ItemStateAppearance) other;
        // Intrinsics.areEqual treats two nulls as equal, so an unset colour matches only another
        // unset one.
        if (!Intrinsics.areEqual(this.tabBarItemIconColor, itemStateAppearance.tabBarItemIconColor)) {
            return false;
        }
        return Intrinsics.areEqual(this.tabBarItemTitleFontColor, itemStateAppearance.tabBarItemTitleFontColor);
    }

    public final int hashCode() {
        Integer iconColor = this.tabBarItemIconColor;
        // A null colour hashes as 0: icon 5 with a null title gives 5 * 31 + 0 = 155, and both
        // null give 0.
        int result = (iconColor == null ? 0 : iconColor.hashCode()) * 31;
        Integer titleFontColor = this.tabBarItemTitleFontColor;
        return result + (titleFontColor != null ? titleFontColor.hashCode() : 0);
    }

    public final String toString() {
        return "ItemStateAppearance(tabBarItemIconColor=" + this.tabBarItemIconColor + ", tabBarItemTitleFontColor=" + this.tabBarItemTitleFontColor + ")";
    }
}
