/*
 * Value object for three maps describing toolbar menu groups. Equality, hash and text form are all
 * derived from the three maps, in the same field order. EMPTY is the shared instance in which all
 * three maps are empty.
 */
package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class ToolbarMenuGroupMetadata {
    public static final ToolbarMenuGroupMetadata EMPTY;
    public final Map itemGroupMap;
    public final Map groupSingleSelection;
    public final Map groupMemberItems;

    static {
        // One empty map instance backs all three fields of EMPTY.
        Map emptyMap = MapsKt.emptyMap();
        EMPTY = new ToolbarMenuGroupMetadata(emptyMap, emptyMap, emptyMap);
    }

    public ToolbarMenuGroupMetadata(Map itemGroupMap, Map groupSingleSelection, Map groupMemberItems) {
        this.itemGroupMap = itemGroupMap;
        this.groupSingleSelection = groupSingleSelection;
        this.groupMemberItems = groupMemberItems;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof ToolbarMenuGroupMetadata)) {
            return false;
        }
        ToolbarMenuGroupMetadata toolbarMenuGroupMetadata = (ToolbarMenuGroupMetadata) obj;
        return this.itemGroupMap.equals(toolbarMenuGroupMetadata.itemGroupMap) && this.groupSingleSelection.equals(toolbarMenuGroupMetadata.groupSingleSelection) && this.groupMemberItems.equals(toolbarMenuGroupMetadata.groupMemberItems);
    }

    @Override
    public final int hashCode() {
        // Computed as (itemGroupMap*31 + groupSingleSelection)*31 + groupMemberItems. With hashes
        // 1, 2 and 3 that gives (31+2)*31+3 = 1026.
        return this.groupMemberItems.hashCode() + ((this.groupSingleSelection.hashCode() + (this.itemGroupMap.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "StackHeaderToolbarMenuGroupMetadata(itemGroupMap=" + this.itemGroupMap + ", groupSingleSelection=" + this.groupSingleSelection + ", groupMemberItems=" + this.groupMemberItems + ")";
    }
}
