/*
 * Fills a MaxIncomeInputView with an income type and an income, either for the whole year or for
 * one month. Both paths go through applyIncome, which copies the type's name, cap and info text.
 * It then checks the view and disables input when the amount has reached the cap.
 */
package se.solvetec.android.bob.widget;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.models.income.Income;
import se.solvetec.android.bob.models.income.IncomeType;

public class IncomeInputView extends MaxIncomeInputView {

  private IncomeType incomeType;
  private Income income;

  public IncomeInputView(Context context) {
    super(context);
  }

  public void bindInfoButton(IncomeType incomeType, FragmentManager fragmentManager) {
    if (incomeTitle != null) {
      incomeTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_info, 0);
      incomeTitle.setOnClickListener(new InfoClickListener(this, incomeType, fragmentManager));
    }
  }

  public void setIncome(IncomeType incomeType, Income income) {
    // The type's cap is monthly, so the annual cap is twelve times it: a cap of 1000 gives 12000,
    // and an annual amount of 12000 then counts as at the cap.
    int maxAnualValue = incomeType.getMaxvalue() * 12;
    boolean isAtMax = incomeType.hasMaxValue() && income.getAnnualAmount() >= maxAnualValue;

    // applyIncome sets the monthly max, so the annual max and value are set after it.
    applyIncome(incomeType, income, isAtMax);

    setMaxValue(maxAnualValue);
    setCurrentValue(income.getAnnualAmount());
  }

  public void setIncomeForMonth(IncomeType incomeType, Income income, Income.Month month) {
    // The month's amount is compared with the monthly cap directly, and the monthly max that
    // applyIncome sets stays in place.
    boolean isAtMax = incomeType.hasMaxValue() && income.getAmountForMonth(month) >= incomeType.getMaxvalue();

    applyIncome(incomeType, income, isAtMax);

    setCurrentValue(income.getAmountForMonth(month));
  }

  private void applyIncome(IncomeType incomeType, Income income, boolean isAtMax) {
    this.incomeType = incomeType;
    this.income = income;

    setInputHeaderTitle(this.incomeType.getName());
    setHasMaxValue(this.incomeType.hasMaxValue());
    setMaxValueText(this.incomeType.getMaxvaluetext());
    setMaxValue(this.incomeType.getMaxvalue());
    setHasInfoText(this.incomeType.hasInfoText());
    setInfoText(this.incomeType.getInfotext());

    setChecked(isAtMax);
    setInputEnabled(!isAtMax);
  }
}
