/*
 * Holds Income entries and offers lookups by type, monthly and annual totals, and in-place
 * updates. Lookups by type return the first match, and both update methods go through
 * getOrAddIncomeForType, so a missing type gets a new Income appended. Several totals skip
 * negative amounts, and the totals that take a Context scale each amount by its type's tax
 * deduction factor from an IncomeTypeListFactory. filterWithUserType narrows the list to the types
 * that IncomeTypeListProvider gives for a user type.
 */
package se.solvetec.android.bob.models.lists;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import se.solvetec.android.bob.util.IncomeTypeListProvider;
import se.solvetec.android.bob.models.UserType;
import se.solvetec.android.bob.models.income.Income;
import se.solvetec.android.bob.models.income.IncomeType;
import se.solvetec.android.bob.models.income.IncomeTypeListFactory;

public class IncomeList extends ArrayList<Income> {

    public IncomeList(){

    }

    public IncomeList(int initialCapacity){
        super(initialCapacity);
    }

    public IncomeList(Collection<Income> incomeListPayload){
        super(incomeListPayload);
    }

    public IncomeList(IncomeList incomeList){
        super(incomeList);
    }

    /**
     * Scans in order and returns the first Income whose type equals the given one, or null for a
     * null type or no match.
     */
    private Income getIncomeForType(IncomeType.Type type){
        Income result = null;

        if(type != null){

            for(Income income : this){
                if(type.equals(income.getType())){
                    result = income;
                    break;
                }
            }
        }

        return result;

    }

    /**
     * Collects the kept incomes into a separate list and then swaps them in, because removing from
     * an ArrayList inside a for-each over it throws ConcurrentModificationException; null entries
     * are dropped as well.
     */
    public void filterWithUserType(Context context, UserType userType) {

        IncomeTypeList incomeTypeList = IncomeTypeListProvider.getInstance().getIncomeTypeList(context, userType);

        List<Income> temp = new ArrayList<Income>();

        for(Income income : this){
            if(income != null){
                if(incomeTypeList.containsIncomeType(income.getType())){
                    temp.add(income);
                }
            }
        }

        this.clear();
        this.addAll(temp);

    }

    /**
     * The result holds the same Income objects as this list, each first changed in place by
     * duplicateValuesFromPreviousMonth, so this list sees the changes too.
     */
    public IncomeList getCopyFromPreviousMonth(Income.Month enteredMonthInput){

        IncomeList result = new IncomeList(this.size());

        for(Income income : this){
            income.duplicateValuesFromPreviousMonth(enteredMonthInput);
            result.add(income);
        }

        return result;

    }

    /**
     * Starts at NONE and keeps the month with the highest number across all incomes; an empty list
     * returns NONE.
     */
    public Income.Month getLastMonthWithIncomeValues(){

        Income.Month result = Income.Month.NONE;

        for(Income income : this){
            Income.Month month = income.getLastEnteredMonth();
            if(month.getMonthAsNumber() > result.getMonthAsNumber()){
                result = month;
            }
        }

        return result;

    }

    /**
     * Counts the months after the last entered one: a last month numbered 3 gives 11 - 3 = 8, and
     * NONE gives all 12.
     */
    public int getNumberOfEmptyMonths(){

        int result = 0;
        Income.Month lastEntered = getLastMonthWithIncomeValues();
        if(lastEntered == Income.Month.NONE){
            result = 12;
        } else{
            result = 11 - lastEntered.getMonthAsNumber();
        }

        return result;

    }

    /**
     * Matches on type only, so year is used only when a new income has to be created and
     * appended.
     */
    public Income getOrAddIncomeForType(String year, IncomeType incomeType){
        Income result = null;

        if(incomeType != null){
            for(Income income : this){
                if(incomeType.getType().equals(income.getType())){
                    result = income;
                    break;
                }
            }

            // A null incomeType skips this whole block, so null is returned and nothing is added.
            if(result == null){
                result = new Income(year, incomeType);
                add(result);

            }

        }



        return result;
    }

    /**
     * Sums the amounts for a month given as a number and skips negative ones, such as the -1 that
     * hasValueForMonth treats as no value; 500, -1 and 200 give 700.
     */
    public long getTotalIncomeForMonth(int periodAsInt){
        long result = 0L;

        for(Income income : this){
            long temp = income.getAmountForMonth(periodAsInt);
            if(temp >= 0L){
                result += temp;
            }
        }

        return result;

    }

    /**
     * Weights each non-negative amount by its type's tax deduction factor and truncates the
     * running sum to long after every income, so fractions are lost step by step: 1001 at 0.5 and
     * then 999 at 0.5 give 500 and then 999, not 1000.
     */
    public long getTotalIncomeForMonth(Income.Month month, Context context){

        long result = 0L;

        IncomeTypeListFactory incomeTypeListFactory = new IncomeTypeListFactory(context);

        for(Income income : this){
            if(income != null){
                long temp = income.getAmountForMonth(month);
                if(temp >= 0L){
                    IncomeType incomeType = incomeTypeListFactory.getIncomeTypeForType(income.getType());
                    double taxRate = incomeType.getTaxDeduction();
                    result = (long)(taxRate * temp + result);
                }
            }
        }

        return result;

    }

    /**
     * Returns the annual amount of the first income of that type, or 0 when none matches or that
     * amount is negative; later incomes of the same type are not examined.
     */
    public long getTotalIncomeForType(IncomeType.Type type) {

        long result = 0L;

        if(type != null){
            for(Income income : this){
                if(type.equals(income.getType())){

                    if(income.getAnnualAmount() >= 0L){
                        result = income.getAnnualAmount();
                    }

                    break;
                }
            }
        }
        return result;
    }

    /**
     * Matches on the enum constant name, so the string must equal Type.name() exactly; unlike the
     * Month overload, a negative amount is returned as it is.
     */
    public long getTotalIncomeForTypeAndMonth(String incomeType, int period){

        long result = 0L;

        if(incomeType != null && incomeType.length() > 0){
            for(Income income : this){
                if(incomeType.equals(income.getType().name())){

                    result = income.getAmountForMonth(period);
                    break;

                }
            }
        }

        return result;
    }

    /**
     * Same name match as above, but here a negative amount yields 0.
     */
    public long getTotalIncomeForTypeAndMonth(String incomeType, Income.Month month){

        long result = 0L;

        if(incomeType != null && incomeType.length() > 0){
            for(Income income : this){
                if(incomeType.equals(income.getType().name())){

                    long temp = income.getAmountForMonth(month);
                    if(temp >= 0L){
                        result = temp;
                    }

                    break;

                }
            }
        }

        return result;
    }

    /**
     * Applies the same tax-weighted sum with truncation at each step as the monthly total, but to
     * each income's annual amount; negative annual amounts are not filtered out here.
     */
    public long getTotalSumOfAnnualIncomes(Context context) {

        long result = 0L;

        IncomeTypeListFactory incomeTypeListFactory = new IncomeTypeListFactory(context);

        for(Income income : this){
            if(income != null){
                IncomeType incomeType = incomeTypeListFactory.getIncomeTypeForType(income.getType());
                double taxRateTemp = incomeType.getTaxDeduction();
                result = (long) (income.getAnnualAmount() * taxRateTemp + result);

            }
        }

        return result;
    }

    /**
     * Uses each income's total monthly amount, weighted by its type's tax deduction factor.
     */
    public long getTotalSumOfIncomes(Context context) {

        long result = 0L;
        IncomeTypeListFactory incomeTypeListFactory = new IncomeTypeListFactory(context);

        for(Income income : this){
            if(income != null){
                IncomeType incomeType = incomeTypeListFactory.getIncomeTypeForType(income.getType());
                double taxRateTemp = incomeType.getTaxDeduction();
                result = (long) (income.getTotalMonthlyAmount() * taxRateTemp + result);
            }
        }

        return result;
    }

    /**
     * False when no income of that type exists; otherwise the answer comes from
     * Income.hasAnnualValue.
     */
    public boolean hasAnnualValueForIncomeType(IncomeType.Type type){
        boolean result = false;

        Income tmpIncome = getIncomeForType(type);
        if(tmpIncome != null){
            if(tmpIncome.hasAnnualValue()){
                result = true;
            }
        }

        return result;
    }

    public boolean hasMonthlyValueForIncomeType(IncomeType.Type type){
        boolean result = false;

        Income tmpIncome = getIncomeForType(type);
        if(tmpIncome != null){
            if(tmpIncome.hasMonthlyValues()){
                result = true;
            }
        }

        return result;
    }

    /**
     * True as soon as any income has an amount other than -1 for that month number; an empty list
     * gives false.
     */
    public boolean hasValueForMonth(int month){
        boolean result = false;

        for(Income income : this){
            long temp = income.getAmountForMonth(month);
            if(temp != -1L){
                result = true;
                break;
            }

        }

        return result;
    }

    /**
     * Removes the first income with the same type and then appends the new one at the end, so the
     * replaced entry moves to the last position.
     */
    public void replaceOrAddIncome(Income income){

        Income tmpIncome = getIncomeForType(income.getType());
        if(tmpIncome != null){
            remove(tmpIncome);
        }
        add(income);

    }

    /**
     * The first argument is passed on as the year and the second as the income type.
     */
    public Income updateAnnualIncomeForType(String year, IncomeType incomeType, long updatedValue){
        Income result = null;

        result = getOrAddIncomeForType(year, incomeType);
        result.setAnnualAmount(updatedValue);

        return result;
    }

    /**
     * Finds or creates the income for the type and then sets the amount for only that one month.
     */
    public Income updateIncomeForTypeAndMonth(String year, IncomeType incomeType, Income.Month updatedMonth, long updatedValue){
        Income result = null;

        result = getOrAddIncomeForType(year, incomeType);
        result.setAmountForMonth(updatedValue, updatedMonth);

        return result;
    }

}
