package se.solvetec.android.bob.util;

import android.content.Context;

import se.solvetec.android.bob.models.Estimation;
import se.solvetec.android.bob.models.Estimation.EstimationType;
import se.solvetec.android.bob.models.UserType;
import se.solvetec.android.bob.models.income.Income;
import se.solvetec.android.bob.models.income.Income.Month;
import se.solvetec.android.bob.models.income.IncomeType;
import se.solvetec.android.bob.models.lists.EstimationList;
import se.solvetec.android.bob.models.lists.IncomeList;
import se.solvetec.android.bob.models.lists.IncomeTypeList;

/**
 * Common functionalities for estimation/average calculation of BOB.
 */
public class EstimationCalculator {

    /**
     * Calculates the estimation for the month specified.
     *
     * @param ctx         The Context to use.
     * @param userType    The UserType of the user.
     * @param income      The Income to check.
     * @param targetMonth The Month to use.
     * @return An estimation of a specific month.
     */
    public static Estimation estimateForMonth(Context ctx, UserType userType, Income income, Month targetMonth) {
        // Resolves the income types for this user type through the shared provider, so repeated
        // calls for the same user type reuse one cached list.
        final IncomeTypeListProvider provider = IncomeTypeListProvider.getInstance();
        IncomeTypeList incomeTypes = provider.getIncomeTypeList(ctx, userType);
        return estimateIncome(incomeTypes, income, targetMonth);
    }

    /**
     * Calculates the estimation for an Income.
     *
     * @param emptyMonths    How many months are empty.
     * @param incomeType     The IncomeType of the Income.
     * @param income         The Income to check.
     * @param estimationType The type of estimation to use.
     * @return An Estimation of an amount.
     */
    private static Estimation meanEstimation(Income income, IncomeType incomeType, int emptyMonths,
                                                 EstimationType estimationType) {

        Estimation estimation;
        final int filledMonths = 12 - emptyMonths;

        // Guard for division by zero.
        if (filledMonths == 0 || filledMonths == 12) {
            estimation = new Estimation(income.getType(), estimationType, income.getName(), 0L, 0L, 0);
        } else {
            final double totalIncomeForFilledMonths = (double) income.getTotalMonthlyAmount();
            // Example: 30000 over 3 filled months gives 10000 per month; with 9 empty months the
            // total is ceil(10000 * 9) = 90000.
            final double meanValue = totalIncomeForFilledMonths / (filledMonths * 1.0);

            // Both values are rounded up, so a fractional mean such as 3333.33 becomes 3334 per
            // month, and the total is rounded from the unrounded mean.
            estimation = new Estimation(income.getType(), estimationType,
                    income.getName(), (long) Math.ceil(meanValue), (long) Math.ceil(meanValue * emptyMonths),
                    emptyMonths);
        }

        return estimation;
    }

    /**
     * Constant estimation.
     *
     * @param income         The Income to check.
     * @param incomeType     The IncomeType of the Income.
     * @param emptyMonths    The number of empty months.
     * @param targetMonth    The target month.
     * @param estimationType The type of estimation to use.
     * @return An estimation of an amount.
     */
    private static Estimation constantEstimation(Income income, IncomeType incomeType, int emptyMonths,
                                                 Month targetMonth, EstimationType estimationType) {

        // We don't care about estimating negative amounts: If the last month is
        // a negative amount, use zero in the calculation instead.
        long lastValidIncomeBeforeTargetMonth = 0;

        // Uses the last entered month rather than the target month, so the estimate carries the
        // most recent known amount forward.
        final long amount = income.getAmountForMonth(income.getLastEnteredMonth());
        if (amount >= 0) {
            lastValidIncomeBeforeTargetMonth = amount;
        }

        // Always multiply with tax deduction.
        final long totalAmount = (long) (emptyMonths * lastValidIncomeBeforeTargetMonth * incomeType.getTaxDeduction());
        final long monthlyAmount = (long) (lastValidIncomeBeforeTargetMonth * incomeType.getTaxDeduction());

        return new Estimation(income.getType(), estimationType,
                income.getName(), monthlyAmount, totalAmount, emptyMonths);
    }

    /**
     * Calculates the estimation for an Income.
     *
     * @param incomeTypes The IncomeTypeList to look up an IncomeType from.
     * @param income      The Income to check.
     * @param targetMonth The Month to use.
     * @return An Estimation for an Income and the month specified.
     */
    private static Estimation estimateIncome(IncomeTypeList incomeTypes, Income income, Month targetMonth) {
        // Stays null when the income's type is not in the list, or when the estimation type is
        // neither NONE, MEAN nor CONSTANT, so callers can receive null.
        Estimation estimation = null;
        // Need the IncomeType to find out the EstimationType.
        IncomeType incomeType = incomeTypes.getIncomeTypeForType(income.getType());
        if (incomeType != null) {
            final EstimationType estimationValue = incomeType.getEstimationType();
            final EstimationType estimationType = EstimationType.estimationTypeFromString(estimationValue);
            if (estimationType == EstimationType.NONE) {
                // Handle the special case.
                estimation = new Estimation(income.getType(), estimationType, income.getName(), 0L, 0L, 0);
            } else {
                // Counted from the target month, which must be the same month for every income in
                // one batch so their estimates line up.
                final int emptyMonths = income.getEmptyMonthsStartingFromMonth(targetMonth);

                switch (estimationType) {
                    case MEAN:
                        estimation = meanEstimation(income, incomeType, emptyMonths, estimationType);
                        break;

                    case CONSTANT:
                        estimation = constantEstimation(income, incomeType, emptyMonths, targetMonth, estimationType);
                        break;

                    default:
                        break;
                }
            }
        }
        return estimation;
    }

    /**
     * Estimates all incomes.
     *
     * @param ctx         The Context to use.
     * @param userType    The UserType.
     * @param incomeList  The list of incomes.
     * @return An EstimationList for the given incomes.
     */
    public static EstimationList estimateAll(Context ctx, UserType userType, IncomeList incomeList) {
        // Look up the income types for the user type.
        final IncomeTypeListProvider provider = IncomeTypeListProvider.getInstance();
        IncomeTypeList incomeTypes = provider.getIncomeTypeList(ctx, userType);

        final EstimationList estimations = new EstimationList();

        // One target month, the last month with any income values, is shared by all incomes in the
        // list.
        final Month targetMonth = incomeList.getLastMonthWithIncomeValues();
        for (Income i : incomeList) {
            final Estimation e = estimateIncome(incomeTypes, i, targetMonth);
            // Null estimations from unknown income types are added to the list as they are.
            estimations.add(e);
        }

        return estimations;
    }

}
