/*
 * Contract for setting and reading monthly income amounts by month and income type, and for
 * exposing the underlying IncomeList.
 */
package se.solvetec.android.bob.adapters;

import se.solvetec.android.bob.models.income.Income;
import se.solvetec.android.bob.models.income.IncomeType;
import se.solvetec.android.bob.models.lists.IncomeList;

public interface IncomeStore {
    void setIncome(Income.Month month, IncomeType incomeType, long monthlyAmount);
    long getMonthlyAmount(Income.Month month);

    IncomeList getIncomeList();
}
