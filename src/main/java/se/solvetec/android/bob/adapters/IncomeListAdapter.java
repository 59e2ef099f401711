package se.solvetec.android.bob.adapters;

import android.content.Context;

import java.util.List;

import se.solvetec.android.bob.util.IncomeTypeListProvider;
import se.solvetec.android.bob.models.UserType;
import se.solvetec.android.bob.models.income.Income;
import se.solvetec.android.bob.models.income.IncomeType;
import se.solvetec.android.bob.models.lists.IncomeList;

/**
 * Base adapter for income list data type.
 *
 *     Contains the following:
 *     {@link IncomeList}    List containing all incomes.
 *     {@link String}        Period name in form of current month.
 *     {@link UserType}      Type of user (apply specific income type list).
 */

public abstract class IncomeListAdapter extends IncomeRowAdapter {

    /**
     * Each row is one income type from IncomeTypeListProvider. The list may hold no income for a
     * type until getIncome adds it.
     */
    protected final String year;
    protected List<IncomeType> incomeTypes;
    protected IncomeList incomeList;
    protected UserType userType;

    /**
     * Creates a new instance of IncomeListAdapter.
     *
     * @param context of the incoming state
     * @param year    of the incomes
     * @param incomes of the state
     * @param type    of user
     */
    public IncomeListAdapter(Context context, String year, IncomeList incomes, UserType type) {
        super(context);
        this.year = year;
        this.incomeList = incomes;
        this.userType = type;
        // Row count comes from the user type's income types, not from how many incomes exist.
        this.incomeTypes = IncomeTypeListProvider.getInstance().getIncomeTypeList(context, userType);
    }

    /**
     * Returns the list of incomes.
     *
     * @return list of incomes
     */
    public IncomeList getIncomeList() {
        // Creates an empty list on first use if none was given.
        if (incomeList == null) {
            incomeList = new IncomeList();
        }
        return incomeList;
    }

    /**
     * Returns the income of the income type at the given position in the list.
     *
     * @param position given position
     * @return the income for the given position, added if missing.
     */
    public Income getIncome(int position) {
        IncomeType incomeType = incomeTypes.get(position);
        // Reading a row can add a missing income to the list for this year.
        return getIncomeList().getOrAddIncomeForType(year, incomeType);
    }

    /**
     * Returns a certain income type for a given position
     *
     * @param position given position
     * @return income type for the given position.
     */
    public IncomeType getIncomeType(int position) {
        return incomeTypes.get(position);
    }

    @Override
    public int getCount() {
        return incomeTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return getIncome(position);
    }
}
