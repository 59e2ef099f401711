package se.solvetec.android.bob.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.solvetec.android.bob.R;

/**
 * Adapter class that manages the menu view
 *
 */
public class MenuAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    /**
     * Static, so every adapter instance shares the inflater from the most recently constructed
     * one.
     */
    private static LayoutInflater inflater = null;
    private Context context;

    /**
     * Year entries first, in the order given, then the three fixed entries, so positions of fixed
     * entries shift with the number of years.
     */
    private List<DrawerMenuItem> items;

    /**
     * Construct a new menu adapter
     *
     * @param c
     * @param years
     */
    public MenuAdapter(final Context c, List<String> years) {
        super();
        this.context = c;
        // Overwrites the shared static inflater with one for this context.
        inflater = LayoutInflater.from(c);
        // Must run after context is set, since building the fixed entries reads strings from it.
        buildItems(years);
    }

    /**
     * Returns the number of pixels an item should be indented
     *
     * @param type
     * @return indent
     */
    private int getTypeIndent(final MenuItemType type) {
        int r;
        switch (type) {
            case YEAR:
                r = context.getResources().getDimensionPixelSize(R.dimen.menuItemPaddingYear);
                break;
            default:
                r = context.getResources().getDimensionPixelSize(R.dimen.default_size);
        }
        return r;
    }

    /**
     * Build items array adapter will use to ease management
     *
     * @param years
     */
    private void buildItems(List<String> years) {
        items = new ArrayList<>();
        // Null years are skipped, so an input of three years with one null yields two year rows.
        for (String year : years) {
            if (year != null) {
                items.add(new YearMenuItem(this, year, year));
            }
        }
        // "Other"
        items.add(new DrawerMenuItem(this, context.getString(R.string.messages), MenuItemType.NOTICE));
        items.add(new DrawerMenuItem(this, context.getString(R.string.about_app), MenuItemType.ABOUT));
        items.add(new DrawerMenuItem(this, context.getString(R.string.feedback), MenuItemType.FEEDBACK));
    }

    /**
     * Returns the title of a header
     *
     * @param type
     * @return header title
     */
    private String getHeaderTitle(final MenuItemType type) {
        String r;
        switch (type) {
            case YEAR:
                r = context.getString(R.string.title_header_year);
                break;
            default:
                r = "";
        }
        return r;
    }

    /**
     * Returns the resource id of a header icon
     *
     * @param type
     * @return header icon
     */
    private int getHeaderIcon(final MenuItemType type) {
        int r;
        switch (type) {
            case YEAR:
                r = R.drawable.ic_header_income;
                break;
            default:
                r = 0;
        }
        return r;
    }

    /**
     * Find the position of a specific item.
     *
     * @param type
     * @param year (optional)
     * @return item position
     */
    public int findPosition(final MenuItemType type, final String year) {
        // A missing list or type yields position 0, which is the first row rather than a not-found
        // marker.
        if (items == null || type == null) {
            return 0;
        }
        // When nothing matches, the count of all items is returned, one past the last valid
        // position.
        int v = 0;
        for (DrawerMenuItem item : items) {
            if (item == null) {
                v++;
            } else if (type == MenuItemType.YEAR && item.isYear() && year.equals(((YearMenuItem) item).getYear())) {
                // Year
                return v;
            } else if (type.equals(item.getType()) && type != MenuItemType.YEAR) {
                // Any other type other than year
                return v;
            } else {
                v++;
            }
        }
        return v;
    }

    /**
     * Years all map to one header; the remaining types map to another, hidden because its title is
     * empty.
     */
    @Override
    public long getHeaderId(int position) {
        // Headers are grouped by title hash, so every non-year entry shares the empty-title group
        // and one header id.
        return getHeaderTitle(items.get(position).getType()).hashCode();
    }

    /**
     * Checks if a given year exists in the list of menu items
     *
     * @param year
     * @return true if item exists, otherwise false
     */
    public boolean hasYear(String year) {
        boolean r = false;
        for (DrawerMenuItem item : items) {
            if (item instanceof YearMenuItem) {
                String y = ((YearMenuItem) item).getYear();
                // The year argument must not be null when any year item exists.
                if (year.equals(y)) {
                    r = true;
                    break;
                }
            }
        }
        return r;
    }

    /**
     * Returns the position in menu of the given year. Returns -1 if year is not
     * in menu.
     *
     * @param year
     * @return index
     */
    public int indexOfYear(String year) {
        // Unlike findPosition, a missing year gives -1 here.
        int r = -1;
        int v = 0;
        for (DrawerMenuItem item : items) {
            if (item instanceof YearMenuItem) {
                String y = ((YearMenuItem) item).getYear();
                if (year.equals(y)) {
                    return v;
                }
            }
            v++;
        }
        return r;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder(this);
            convertView = inflater.inflate(R.layout.list_row_menu_header, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.headerTitle);
            holder.icon = (ImageView) convertView.findViewById(R.id.headerIcon);
            holder.divider = convertView.findViewById(R.id.headerDivider);
            holder.container = convertView.findViewById(R.id.headerContainer);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        DrawerMenuItem item = items.get(position);
        int iconRes = getHeaderIcon(item.getType());
        // An icon is only set when the type has one; a recycled view otherwise keeps whatever icon
        // it last showed.
        if (iconRes != 0) {
            holder.icon.setImageResource(iconRes);
        }
        String title = getHeaderTitle(item.getType());
        holder.title.setText(title);

        // An empty title collapses the whole header, which hides it for all non-year entries.
        if (title.length() > 0) {
            holder.container.setVisibility(View.VISIBLE);
        } else {
            holder.container.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Returns a {@link DrawerMenuItem} for a given position.
     *
     * @param position
     * @return DrawerMenuItem
     */
    public DrawerMenuItem getMenuItem(int position) {
        // Positions past the end return null instead of throwing; negative positions still throw.
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getMenuItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.list_row_menu, parent, false);
            // The row layout's root view itself is the label.
            holder.label = (TextView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        DrawerMenuItem item = items.get(position);
        // Padding and text are only updated for non-null items; a null item leaves a recycled view
        // unchanged.
        if (item != null) {
            holder.label.setText(item.isYear() ? ((YearMenuItem) item).getYear() : item.getTitle());
            // Only the left padding depends on type; the other three sides are kept from the
            // layout.
            holder.label.setPadding(getTypeIndent(item.getType()), holder.label.getPaddingTop(), holder.label.getPaddingRight(), holder.label.getPaddingBottom());
        }
        return convertView;
    }
}
