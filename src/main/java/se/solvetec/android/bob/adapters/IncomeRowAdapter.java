/*
 * Builds income list rows: each row is inflated once from the income row layout, and its three
 * text views are cached in a holder stored as the view's tag for reuse. Subclasses supply the
 * title, subtitle, monthly value and value styling for each position, and getView fills them in
 * that order, formatting the value with NumberFormats before styling it.
 */
package se.solvetec.android.bob.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.util.NumberFormats;

/**
 * Base adapter for each row in the application.
 */
public abstract class IncomeRowAdapter extends BaseAdapter {

    /**
     * Static, so it is shared by every instance; each constructor call replaces it with the
     * inflater from its own context.
     */
    private static LayoutInflater inflater = null;
    protected final Context context;

    /**
     * Creates a new instance of IncomeRowAdapter
     */
    public IncomeRowAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public abstract String getTitle(int position);

    public abstract void styleValue(TextView value, int position);

    public abstract String getSubtitle(int position);

    public abstract long getMonthlyValue(int position);

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        // A null convertView means there is no recycled row, so a new row is inflated and its
        // holder is set as the tag; recycled rows reuse that holder.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.list_row_income, null);
            holder = new ViewHolder();
            holder.title = (TextView) vi.findViewById(R.id.incomeTitle);
            holder.subtitle = (TextView) vi.findViewById(R.id.incomeSubTitle);
            holder.value = (TextView) vi.findViewById(R.id.monthlyIncomeValue);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // Set view component content values
        holder.title.setText(getTitle(position));
        String subtitle = getSubtitle(position);
        // A null or empty subtitle hides the view with GONE, so the row leaves no space for it.
        if (subtitle != null && subtitle.length() > 0) {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(subtitle);
        } else {
            holder.subtitle.setVisibility(View.GONE);
        }
        holder.value.setText(NumberFormats.formatNumber(getMonthlyValue(position)));
        // Runs after setText, so subclasses can wrap or restyle the already formatted value text.
        styleValue(holder.value, position);
        return vi;
    }
}
