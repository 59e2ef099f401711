package se.solvetec.android.bob.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.solvetec.android.bob.R;
import se.solvetec.android.bob.models.PersonalDetailsPeriod;
import se.solvetec.android.bob.models.lists.PersonalDetailsList;
import se.solvetec.android.bob.ui.details.EmptySelectablePersonalDetailsPeriod;
import se.solvetec.android.bob.ui.details.SelectablePersonalDetailPeriod;
import se.solvetec.android.bob.util.PeriodFormatter;

/**
 * Adapter view class for a {@link PersonalDetailsList}
 *
 */
public class PersonalDetailsAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    /**
     * Also used as header ids: 0 groups the current year, 1 groups all other years.
     */
    private final int VIEW_TYPE_CURRENT = 0;
    private final int VIEW_TYPE_OTHER = 1;

    private LayoutInflater inflater;

    private Context context;
    private PeriodFormatter formatter;
    private PersonalDetailsList periods;

    private String currentYear;

    /**
     * Kept by hand and not recomputed from the periods; every change in selection must go through
     * this adapter to keep it right.
     */
    private int selectedCount = 0;

    /**
     * Constructs a new {@link PersonalDetailsAdapter}
     *
     * @param context
     * @param periods
     * @param currentYear
     */
    public PersonalDetailsAdapter(Context context, PersonalDetailsList periods, String currentYear) {
        super();
        this.context = context;
        this.periods = periods;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        formatter = new PeriodFormatter(context);
        this.currentYear = currentYear;
    }

    /**
     * Returns true if period is an empty message and has nothing to do with actual
     * data.
     *
     * @param period
     * @return true if empty string period
     */
    public static boolean isEmptyPeriod(SelectablePersonalDetailPeriod period) {
        return period instanceof EmptySelectablePersonalDetailsPeriod;
    }

    /**
     * Check if a personal details period is for the current year.
     *
     * @param period
     * @return true if period is current year
     */
    private boolean isCurrentYear(SelectablePersonalDetailPeriod period) {
        // currentYear may be null; the period's year must not be.
        return period.getYear().equals(currentYear);
    }

    /**
     * Returns the number of selected elements
     *
     * @return selected count
     */
    public int getSelectedCount() {
        return selectedCount;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows from the current year share one header, all others share a second.
        return periods.get(position).getYear().equals(currentYear) ? VIEW_TYPE_CURRENT : VIEW_TYPE_OTHER;
    }

    public void setPeriods(PersonalDetailsList periods) {
        this.periods = periods;
        // The count is reset without reading the new periods, so any already-selected items in
        // them are not counted.
        selectedCount = 0;
    }

    /**
     * Selects or deselects all PersonalDetailsPeriod items
     *
     * @param selected
     */
    public void selectAll(boolean selected) {
        selectedCount = 0;
        // Every row must hold a SelectablePersonalDetailPeriod or the cast fails.
        for (int i = 0; i < getCount(); i++) {
            SelectablePersonalDetailPeriod period = getSelectablePeriod(i);
            // Only this year's periods can be selected; the empty placeholder and other years cannot.
            period.setSelected(selected && !isEmptyPeriod(period) && isCurrentYear(period));
            selectedCount += period.isSelected() ? 1 : 0;
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        PeriodHeaderViewHolder holder;
        if (convertView == null) {
            holder = new PeriodHeaderViewHolder();
            convertView = inflater.inflate(R.layout.list_row_personal_details_header, parent, false);
            holder.label = (TextView) convertView.findViewById(R.id.headerTitle);
            convertView.setTag(holder);
        } else {
            holder = (PeriodHeaderViewHolder) convertView.getTag();
        }

        long type = getHeaderId(position);
        holder.label.setText(type == VIEW_TYPE_CURRENT ? currentYear : context.getString(R.string.other_years));

        return convertView;
    }

    /**
     * Get the {@link PersonalDetailsPeriod} at a given position
     *
     * @param position
     * @return PersonalDetailsPeriod
     */
    public PersonalDetailsPeriod getPeriod(int position) {
        return periods.get(position);
    }

    /**
     * Returns the selected {@link PersonalDetailsPeriod}s, while also removing them
     * from the items backing the adapter.
     *
     * @return selected periods
     */
    public PersonalDetailsList extractSelected() {
        // Removal goes through the iterator so the list can be changed while walking it.
        final List<PersonalDetailsPeriod> deleted = new ArrayList<>();

        Iterator<PersonalDetailsPeriod> i = periods.iterator();
        while (i.hasNext()) {
            SelectablePersonalDetailPeriod period = (SelectablePersonalDetailPeriod) i.next();
            if (period.isSelected()) {
                // Removes from the backing list but leaves selectedCount as it was; callers must
                // reset it.
                i.remove();
                deleted.add(period);
            }
        }

        return new PersonalDetailsList(deleted);
    }

    public SelectablePersonalDetailPeriod getSelectablePeriod(int position) {
        return (SelectablePersonalDetailPeriod) getPeriod(position);
    }

    public boolean toggleSelection(int position) {
        SelectablePersonalDetailPeriod period = getSelectablePeriod(position);
        // The empty placeholder can never be selected and always reports false.
        if (!isEmptyPeriod(period)) {
            boolean selected = !period.isSelected();
            // A selection adds one and a deselection subtracts one, so 2 selected then one toggled
            // off gives 1.
            selectedCount += selected ? 1 : -1;
            period.setSelected(selected);

            return selected;
        }
        return false;
    }

    @Override
    public int getCount() {
        return periods.size();
    }

    @Override
    public Object getItem(int position) {
        return getPeriod(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PeriodViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the root layout parameters of the row are not applied.
            convertView = inflater.inflate(R.layout.list_row_personal_period, null);
            holder = new PeriodViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.text);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (PeriodViewHolder) convertView.getTag();
        }

        SelectablePersonalDetailPeriod period = getSelectablePeriod(position);
        if (isEmptyPeriod(period)) {
            // No data has been added yet
            holder.label.setEnabled(false);
            holder.label.setText(context.getString(R.string.no_details_has_been_added));
            // Rows outside the current year always show unchecked even if flagged selected.
            holder.checkBox.setChecked(false);
            convertView.setEnabled(false);
        } else if (!isCurrentYear(period)) {
            // We have found a period that is not for the current year
            holder.label.setEnabled(false);
            // Other years show the year in the label, since their header does not name it.
            holder.label.setText(formatter.formatMonthRangeWithYear(period.getPeriodStartMonth(), period.getPeriodEndMonth(), period.getYear()));
            holder.checkBox.setChecked(false);
            convertView.setEnabled(false);
        } else {
            // Regular current year personal details period view
            holder.label.setEnabled(true);
            holder.label.setText(formatter.formatMonthRange(period.getPeriodStartMonth(), period.getPeriodEndMonth()));
            holder.checkBox.setChecked(period.isSelected());
            // Only current-year rows are enabled for selection.
            convertView.setEnabled(true);
        }

        return convertView;
    }
}
