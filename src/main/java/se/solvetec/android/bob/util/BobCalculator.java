/*
 * Looks up the year's student or parent constants through ConstantsCache when constructed, and
 * retries the lookup lazily if none were found. calculate then takes the monthly total from the
 * constants, subtracts the model's monthly allowance, and scales the result by the period length
 * and the annual multiplier. It then adds one twelfth of the income threshold for each month of
 * the period. A null model or missing constants give 0.
 */
package se.solvetec.android.bob.util;

import android.content.Context;

import se.solvetec.android.bob.models.BOBCalculableModel;
import se.solvetec.android.bob.models.constants.BOBConstants;

/**
 * Calculates an amount for a period from the year's constants and a model
 * holding the period's details.
 */
public class BobCalculator {

    private BOBCalculableModel model;
    private BOBConstants constants;
    private final Context context;

    public BobCalculator(Context context, BOBCalculableModel model) {
        this.model = model;
        this.context = context;
        constants = resolveConstants();
    }

    /**
     * Load constants if possible
     */
    private BOBConstants resolveConstants() {
        BOBConstants result = null;
        // Without a non-empty year no lookup happens, constants stay null and calculate returns 0.
        if (model != null && model.getYear() != null && model.getYear().length() > 0) {
            // Only STUDENT selects student constants; every other user type falls through to the
            // parent constants.
            switch (model.getUserType()) {
                case STUDENT:
                    result = ConstantsCache.getInstance(context).getStudentConstants(model.getYear());
                    break;
                default:
                    result = ConstantsCache.getInstance(context).getParentConstants(model.getYear());
            }
        }

        return result;
    }

    private double calculateBobAmount() {
        double bobAmount = 0;
        // getConstants repeats the lookup when construction found nothing, so constants added to
        // the cache later can still be used.
        BOBConstants constants = getConstants();


        if (model != null && constants != null) {

            // Monthly total minus the monthly allowance, scaled to the period; never below zero
            double studyAmount = (constants.getTotal(model) - (model.getBobForPeriod() / model.getPeriodLength()));
            // Example: total 10000 and bobForPeriod 24000 over 4 months gives 10000 − 6000 = 4000,
            // then 4000 × 4 × the multiplier.
            bobAmount = studyAmount * (model.getPeriodLength() * constants.getAnnualMultiplier());

            if (bobAmount < 0) {
                bobAmount = 0;
            }

            // Example: a threshold of 120000 adds 10000 per month, so a 4-month period adds 40000
            // after the clamp.
            double monthlyAmount = constants.getIncomeThreshold() / 12.0;
            bobAmount += monthlyAmount * model.getPeriodLength();
        }

        return bobAmount;
    }

    public double calculate() {
        return calculateBobAmount();
    }

    public BOBConstants getConstants() {
        if (constants == null) {
            constants = resolveConstants();
        }

        return constants;
    }
}
