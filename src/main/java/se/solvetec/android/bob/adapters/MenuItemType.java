package se.solvetec.android.bob.adapters;

/**
 * Used to distinguish a certain type of menu item
 *
 */
public enum MenuItemType {
    /**
     * Menu item is a year
     */
    YEAR,

    /**
     * Menu item is about this app
     */
    ABOUT,

    /**
     * Menu item is a notice
     */
    NOTICE,

    /**
     * Menu item is a feedback item
     */
    FEEDBACK
}
