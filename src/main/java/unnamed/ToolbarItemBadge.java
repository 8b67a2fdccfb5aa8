package unnamed;

/** The badge a toolbar menu item shows. */
public interface ToolbarItemBadge {}
