/*
 * Immutable set of options for one toolbar menu element: titles, tooltip, accessibility label,
 * hidden and disabled flags, a show-as-action mode, an icon with four tint colours, a checked flag
 * and a menu title. Every field may be null. equals, hashCode and toString cover all fourteen
 * fields in declaration order, so two instances match exactly when each pair of fields does.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class StackHeaderToolbarMenuElementOptions {
    /**
     * OptionValue fields are compared and hashed through OptionValue's own equals and hashCode.
     */
    public final OptionValue title;
    public final OptionValue titleCondensed;
    public final OptionValue tooltipText;
    public final OptionValue accessibilityLabel;
    /**
     * Boxed Booleans give three states: true, false and null, and null compares equal only to
     * null.
     */
    public final Boolean hidden;
    public final Boolean disabled;
    /**
     * Compared with != in equals, so two options match only when they hold the same
     * ShowAsActionMode instance or are both null.
     */
    public final ShowAsActionMode showAsAction;
    public final OptionValue icon;
    public final OptionValue iconTintColorNormal;
    public final OptionValue iconTintColorPressed;
    public final OptionValue iconTintColorFocused;
    public final OptionValue iconTintColorDisabled;
    public final Boolean checked;
    public final OptionValue menuTitle;

    /**
     * Stores each reference as passed, with no checks or defaults.
     */
    public StackHeaderToolbarMenuElementOptions(OptionValue title, OptionValue titleCondensed, OptionValue tooltipText, OptionValue accessibilityLabel, Boolean hidden, Boolean disabled, ShowAsActionMode showAsAction, OptionValue icon, OptionValue iconTintColorNormal, OptionValue iconTintColorPressed, OptionValue iconTintColorFocused, OptionValue iconTintColorDisabled, Boolean checked, OptionValue menuTitle) {
        this.title = title;
        this.titleCondensed = titleCondensed;
        this.tooltipText = tooltipText;
        this.accessibilityLabel = accessibilityLabel;
        this.hidden = hidden;
        this.disabled = disabled;
        this.showAsAction = showAsAction;
        this.icon = icon;
        this.iconTintColorNormal = iconTintColorNormal;
        this.iconTintColorPressed = iconTintColorPressed;
        this.iconTintColorFocused = iconTintColorFocused;
        this.iconTintColorDisabled = iconTintColorDisabled;
        this.checked = checked;
        this.menuTitle = menuTitle;
    }

    /**
     * Stops at the first differing field. Intrinsics.areEqual treats two nulls as equal and
     * otherwise calls the field's equals.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StackHeaderToolbarMenuElementOptions)) {
            return false;
        }
        StackHeaderToolbarMenuElementOptions stackHeaderToolbarMenuElementOptions = (StackHeaderToolbarMenuElementOptions) other;
        if (!Intrinsics.areEqual(this.title, stackHeaderToolbarMenuElementOptions.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.titleCondensed, stackHeaderToolbarMenuElementOptions.titleCondensed)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tooltipText, stackHeaderToolbarMenuElementOptions.tooltipText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accessibilityLabel, stackHeaderToolbarMenuElementOptions.accessibilityLabel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hidden, stackHeaderToolbarMenuElementOptions.hidden)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.disabled, stackHeaderToolbarMenuElementOptions.disabled)) {
            return false;
        }
        if (this.showAsAction != stackHeaderToolbarMenuElementOptions.showAsAction) {
            return false;
        }
        if (!Intrinsics.areEqual(this.icon, stackHeaderToolbarMenuElementOptions.icon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iconTintColorNormal, stackHeaderToolbarMenuElementOptions.iconTintColorNormal)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iconTintColorPressed, stackHeaderToolbarMenuElementOptions.iconTintColorPressed)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iconTintColorFocused, stackHeaderToolbarMenuElementOptions.iconTintColorFocused)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iconTintColorDisabled, stackHeaderToolbarMenuElementOptions.iconTintColorDisabled)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.checked, stackHeaderToolbarMenuElementOptions.checked)) {
            return false;
        }
        return Intrinsics.areEqual(this.menuTitle, stackHeaderToolbarMenuElementOptions.menuTitle);
    }

    public final int hashCode() {
        OptionValue title = this.title;
        // Each step computes (previous + field hash) * 31, counting null as 0, and int overflow
        // wraps.
        int result = (title == null ? 0 : title.hashCode()) * 31;
        OptionValue titleCondensed = this.titleCondensed;
        result = (result + (titleCondensed == null ? 0 : titleCondensed.hashCode())) * 31;
        OptionValue tooltipText = this.tooltipText;
        result = (result + (tooltipText == null ? 0 : tooltipText.hashCode())) * 31;
        OptionValue accessibilityLabel = this.accessibilityLabel;
        result = (result + (accessibilityLabel == null ? 0 : accessibilityLabel.hashCode())) * 31;
        Boolean hidden = this.hidden;
        result = (result + (hidden == null ? 0 : hidden.hashCode())) * 31;
        Boolean disabled = this.disabled;
        result = (result + (disabled == null ? 0 : disabled.hashCode())) * 31;
        ShowAsActionMode showAsAction = this.showAsAction;
        // showAsAction hashes through its own hashCode, so identical instances, the only ones
        // equals accepts, always agree.
        result = (result + (showAsAction == null ? 0 : showAsAction.hashCode())) * 31;
        OptionValue icon = this.icon;
        result = (result + (icon == null ? 0 : icon.hashCode())) * 31;
        OptionValue iconTintColorNormal = this.iconTintColorNormal;
        result = (result + (iconTintColorNormal == null ? 0 : iconTintColorNormal.hashCode())) * 31;
        OptionValue iconTintColorPressed = this.iconTintColorPressed;
        result = (result + (iconTintColorPressed == null ? 0 : iconTintColorPressed.hashCode())) * 31;
        OptionValue iconTintColorFocused = this.iconTintColorFocused;
        result = (result + (iconTintColorFocused == null ? 0 : iconTintColorFocused.hashCode())) * 31;
        OptionValue iconTintColorDisabled = this.iconTintColorDisabled;
        result = (result + (iconTintColorDisabled == null ? 0 : iconTintColorDisabled.hashCode())) * 31;
        Boolean checked = this.checked;
        result = (result + (checked == null ? 0 : checked.hashCode())) * 31;
        OptionValue menuTitle = this.menuTitle;
        // With only checked set to Boolean.TRUE (hash 1231), the running value stays 0 until
        // checked, becomes (0 + 1231) * 31 = 38161, and a null menuTitle adds 0, giving 38161.
        return result + (menuTitle != null ? menuTitle.hashCode() : 0);
    }

    /**
     * Null fields print as the word null, because string concatenation turns a null reference into
     * "null".
     */
    public final String toString() {
        return "StackHeaderToolbarMenuElementOptions(title=" + this.title + ", titleCondensed=" + this.titleCondensed
                + ", tooltipText=" + this.tooltipText + ", accessibilityLabel=" + this.accessibilityLabel
                + ", hidden=" + this.hidden + ", disabled=" + this.disabled + ", showAsAction=" + this.showAsAction
                + ", icon=" + this.icon + ", iconTintColorNormal=" + this.iconTintColorNormal
                + ", iconTintColorPressed=" + this.iconTintColorPressed + ", iconTintColorFocused=" + this.iconTintColorFocused
                + ", iconTintColorDisabled=" + this.iconTintColorDisabled + ", checked=" + this.checked
                + ", menuTitle=" + this.menuTitle + ")";
    }
}
