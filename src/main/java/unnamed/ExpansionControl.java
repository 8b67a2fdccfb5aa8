/*
 * Adds setters for the expanded state and a show-only-when-expanded flag to ExpandableBase.
 */
package unnamed;

public interface ExpansionControl extends ExpandableBase {

    void setExpanded(boolean expanded);

    void setOnlyShowWhenExpanded(boolean onlyShowWhenExpanded);
}
