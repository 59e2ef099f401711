/*
 * Drawer menu entry of type YEAR that also carries the year string, which MenuAdapter matches on
 * and shows as the row label.
 */
package se.solvetec.android.bob.adapters;

public class YearMenuItem extends DrawerMenuItem {
    final MenuAdapter menuAdapter;

    private final String year;

    public YearMenuItem(MenuAdapter adapter, String name, String year) {
        super(adapter, name, MenuItemType.YEAR);
        this.menuAdapter = adapter;
        this.year = year;
    }

    public String getYear() {
        return year;
    }
}
