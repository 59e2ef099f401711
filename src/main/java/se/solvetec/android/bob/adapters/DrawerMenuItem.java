package se.solvetec.android.bob.adapters;

/**
 * Plain menu entry holding a display title and its type.
 */
public class DrawerMenuItem {
    /**
     * Nothing is checked here; a null title or type is kept as given, and isYear is then false for
     * a null type.
     */
    final MenuAdapter adapter;
    private final String title;
    private final MenuItemType type;

    public DrawerMenuItem(MenuAdapter adapter, String title, MenuItemType type) {
        this.adapter = adapter;
        this.title = title;
        this.type = type;
    }

    /**
     * The display title of the menu item
     *
     * @return title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Get the item type
     *
     * @return item type
     */
    public MenuItemType getType() {
        return type;
    }

    /**
     * Check if this menu item is a year
     *
     * @return true if year, otherwise false
     */
    public boolean isYear() {
        // Based only on the type, so a caller may cast to YearMenuItem only if the item was built
        // as one.
        return type == MenuItemType.YEAR;
    }
}
