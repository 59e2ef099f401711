package se.solvetec.android.bob.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.util.EstimationCalculator;
import se.solvetec.android.bob.models.Estimation;
import se.solvetec.android.bob.models.UserType;
import se.solvetec.android.bob.models.income.Income;
import se.solvetec.android.bob.models.income.IncomeType;
import se.solvetec.android.bob.models.lists.IncomeList;

/**
 * Adapter for accessing estimation values.
 * See {@link EstimationCalculator#estimateForMonth(Context, UserType, Income, Income.Month) }
 *
 */
public class EstimationAdapter extends IncomeListAdapter {

    /**
     * Every estimate in this adapter is for this one month, the last with income values.
     */
    private Income.Month lastMonth;

    /**
     * Creates a new instance of EstimationAdapter.
     */
    public EstimationAdapter(Context context, String year, IncomeList incomes, UserType type) {
        super(context, year, incomes, type);
        lastMonth = getIncomeList().getLastMonthWithIncomeValues();
    }

    /**
     * Gets title of given position
     *
     * @param position an integer position of the title to retrieve.
     * @return title of the given position
     */
    @Override
    public String getTitle(int position) {
        Income income =  getIncome(position);
        if (income == null) {
            return "";
        } else {
            return income.getName();
        }
    }

    /**
     * Style value of given position
     *
     * @param value a TextView where value should be styled
     * @param position an integer position of the value to be styled
     */
    @Override
    public void styleValue(TextView value, int position) {
        Income.Month month = lastMonth;
        Income income = getIncome(position);
        // The estimation is not null-checked here, unlike getSubtitle and getMonthlyValue.
        Estimation estimation = EstimationCalculator.estimateForMonth(context, userType, income, month);
        switch (estimation.getEstimationType()) {
            case NONE:
                // Pads the value and strikes it through in gray to mark that no estimate is
                // available. The added spaces extend the strike line.
                String text = "  " + value.getText() + "  ";
                value.setTextColor(context.getResources().getColor(R.color.bob_dark_gray));
                value.setPaintFlags(value.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                value.setText(text);
                break;
            case MEAN:
            case CONSTANT:
            default:
                // Adds trailing spaces to match the padding on the NONE branch, and clears any
                // strike-through left on a recycled view.
                value.setText(value.getText() + "  ");
                value.setTextColor(context.getResources().getColor(R.color.bob_black));
                value.setPaintFlags(value.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                break;
        }
    }

    /**
     * Get subtitle of given position
     *
     * @param position the row of the subtitle to get
     * @return String the given subtitle
     */
    @Override
    public String getSubtitle(int position) {
        Income income = getIncome(position);
        IncomeType incomeType = getIncomeType(position);
        // getIncome may add a missing income, so in practice this null guard only matters if the
        // list returns null.
        if (income == null) {
            return "";
        }

        Estimation estimation = EstimationCalculator.estimateForMonth(context, userType, income, lastMonth);
        if (estimation == null) {
            return "";
        }

        switch (estimation.getEstimationType()) {
            case MEAN:
                return context.getString(R.string.estimation_mean);
            case CONSTANT:
                return context.getString(R.string.estimation_constant);
            case NONE:
            default:
                return context.getString(R.string.estimation_none);
        }
    }

    /**
     * Gets the monthly values for a given position.
     *
     * @param position the row of the monthly value to get.
     * @return the given monthly value (0 if equal to null).
     */
    @Override
    public long getMonthlyValue(int position) {
        Income income = getIncome(position);
        if (income != null) {
            Estimation estimation = EstimationCalculator.estimateForMonth(context, userType, income, lastMonth);
            if (estimation != null) {
                return estimation.getMonthlyEstimation();
            }
        }
        // Shows 0 when there is no income or no estimate.
        return 0;
    }

    /**
     * Get the view for a given position.
     *
     * @param position the row to get.
     * @return the given view for the estimation.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = super.getView(position, convertView, parent);
        // Rows here are read-only, so the row does not respond to clicks and does not copy its
        // parent's pressed state.
        vi.setClickable(false);
        vi.setDuplicateParentStateEnabled(false);
        return vi;
    }
}
