/*
 * Presents one IncomeList as twelve fixed month rows, where each row position is the month index
 * used for both the month name and the income total. Rows are built by IncomeRowAdapter, which
 * calls these getters and styleValue. setIncomeList swaps the data behind the same rows.
 */
package se.solvetec.android.bob.adapters;

import android.content.Context;
import android.widget.TextView;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.models.lists.IncomeList;
import se.solvetec.android.bob.util.MonthNames;

/**
 * Implementation of {@link IncomeRowAdapter} that links a row view with a
 * specific month from within an {@link IncomeList}.
 *
 */
public class IncomeMonthAdapter extends IncomeRowAdapter {
    private IncomeList incomeList;

    public IncomeMonthAdapter(Context context, IncomeList incomeList) {
        super(context);
        this.incomeList = incomeList;
    }

    @Override
    public String getTitle(int position) {
        return context.getString(MonthNames.getMonthNameRes(position));
    }

    @Override
    public String getSubtitle(int position) {
        return null;
    }

    @Override
    public long getMonthlyValue(int position) {
        return incomeList.getTotalIncomeForMonth(position);
    }

    @Override
    public int getCount() {
        // Always twelve rows, positions 0 to 11, whatever the list holds.
        return 12;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public void styleValue(TextView valueView, int position) {
        // The color follows whether the month has any value at all, not the size of its total.
        if (!incomeList.hasValueForMonth(position)) {
            valueView.setTextColor(context.getResources().getColor(R.color.undefined));
        } else {
            valueView.setTextColor(context.getResources().getColor(R.color.income_regular));
        }
    }

    public void setIncomeList(IncomeList incomeList) {
        this.incomeList = incomeList;
    }
}
