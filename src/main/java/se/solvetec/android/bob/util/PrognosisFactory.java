/*
 * Builds the BOBPrognosis for a year. A null model gives null, and a fixed demo prognosis is
 * returned until onboarding is completed. Otherwise each personal details period is run through
 * BobCalculator, and the summed amount is averaged per month and scaled to twelve months to give
 * max. Remaining income is estimated with EstimationCalculator. Ordered checks then pick one
 * state: no periods, zero max, no incomes, payback, warning or OK. The estimate flags depend on
 * whether the estimated income is usable and on the per-year setting in AppSettings.
 */
package se.solvetec.android.bob.util;

import android.content.Context;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.models.BOBCalculableModel;
import se.solvetec.android.bob.models.BOBPrognosis;
import se.solvetec.android.bob.models.BobYearModel;
import se.solvetec.android.bob.models.PersonalDetailsPeriod;
import se.solvetec.android.bob.models.lists.EstimationList;

public class PrognosisFactory {


  private Context context;

  public PrognosisFactory(Context context) {

    this.context = context;
  }

  private boolean isEstimationEnabled(BobYearModel model) {
    return AppSettings.isEstimationEnabledForYear(context, model.getYear());
  }

  private boolean hasEstimationIncome(BobYearModel model) {
    // Estimation counts only with at least one income, a month holding income values, a positive
    // total and income not entered as one annual figure.
    return !model.getIncomes().isEmpty() &&
            model.getIncomes().getLastMonthWithIncomeValues() != null &&
            model.getIncomes().getTotalSumOfIncomes(context) > 0 &&
            !model.isAnnualIncome();
  }

    public BOBPrognosis createDemoPrognosis() {
        String status = context.getString(R.string.prognosis_demo_status);
        String demoLimit = context.getString(R.string.prognosis_demo_limit_title);
        // The demo uses fixed figures and reads nothing from any model.
        BOBPrognosis demoPrognosis = new BOBPrognosis(50000L, 80000L, 60000L, "", "", demoLimit, "", status);
        demoPrognosis.setState(BOBPrognosis.State.DEMO);
        demoPrognosis.setShowsEstimate(true);
        demoPrognosis.setHasEstimate(true);
        // The demo shows an estimate, but the user cannot switch it off.
        demoPrognosis.setCanToggleEstimate(false);
        return demoPrognosis;
    }

    public BOBPrognosis createPrognosis(BobYearModel model) {
        if (model == null) {
            return null;
        } else if (!AppSettings.isOnboardingCompleted(context)) {
            return createDemoPrognosis();
        }
        long actualIncome = model.getTotalIncome(context);
        EstimationList estimations = EstimationCalculator.estimateAll(context,
                model.getUserTypeForEntireYear(),
                model.getIncomes());

        BOBPrognosis prognosis;
        double total = 0;
        int numberOfMonthsOfSelectedBOBPeriods = 0;
        for (PersonalDetailsPeriod personalDetailsPeriod : model.getPersonalDetailsPeriods()) {
            BOBCalculableModel bobCalculableModel = new BOBCalculableModel();
            bobCalculableModel.setYear(model.getYear());
            bobCalculableModel.setUserType(personalDetailsPeriod.getUserType());
            bobCalculableModel.setApprovedCostOfLiving(personalDetailsPeriod.getApprovedCostOfLiving());
            bobCalculableModel.setNumberOfKids(personalDetailsPeriod.getNumberOfKids());
            bobCalculableModel.setNumberOfKidsHome(personalDetailsPeriod.getNumberOfKidsHome());
            int periodLength = personalDetailsPeriod.getPeriodLength();
            bobCalculableModel.setPeriodLength(periodLength);
            // The monthly amount is multiplied by the period length here, and BobCalculator
            // divides it by the same length to get back a monthly figure.
            bobCalculableModel.setBobForPeriod(personalDetailsPeriod.getBobPerMonth() * periodLength);
            BobCalculator bobCalculator = new BobCalculator(context, bobCalculableModel);
            total += bobCalculator.calculate();
            numberOfMonthsOfSelectedBOBPeriods += periodLength;
        }
        // Example: periods of 4 and 5 months yielding 40000 and 50000 give 90000 / 9 × 12 =
        // 120000. With no periods this is 0.0 / 0, which is NaN, and Math.round turns it into 0;
        // the no-periods branch is checked first anyway.
        double calculated = total / numberOfMonthsOfSelectedBOBPeriods * 12;
        int max = (int) Math.round(calculated);
        long estimatedAnnualIncome = estimations.getTotalEstimation();
        long actualAndEstimatedIncome = actualIncome + estimatedAnnualIncome;
        boolean estimationIncome = hasEstimationIncome(model);
        // Usability needs both hasEstimationIncome and a positive estimate; isActivated only
        // decides whether a usable estimate is shown.
        boolean doUseEstimation = estimationIncome && estimatedAnnualIncome > 0;
        boolean isActivated = isEstimationEnabled(model);
        boolean hasIncomes = !model.getIncomes().isEmpty() && model.getIncomes().getLastMonthWithIncomeValues() != null;

        // The branches are order-dependent: each later branch is reached only when all earlier
        // ones failed. For example, PAYBACK needs at least one period, a non-zero max and incomes.
        if (model.getPersonalDetailsPeriods().size() == 0) {
            String status = context.getString(R.string.prognosis_no_periods_status);
            prognosis = new BOBPrognosis(actualIncome, estimatedAnnualIncome, max,
                    NumberFormats.formatNumber(estimatedAnnualIncome),
                    NumberFormats.formatNumber(actualIncome), "-",
                    context.getString(R.string.details_are_missing), status);
            prognosis.setState(BOBPrognosis.State.NO_PERIODS);
            prognosis.setShowsEstimate(false);
            prognosis.setHasEstimate(true);
            prognosis.setCanToggleEstimate(false);
        } else if (max == 0) {
            String status = String.format(context.getString(R.string.prognosis_no_maximum_status), model.getYear());
            prognosis = new BOBPrognosis(actualIncome, estimatedAnnualIncome, 0L,
                    NumberFormats.formatNumber(estimatedAnnualIncome),
                    NumberFormats.formatNumber(actualIncome), "-", context.getString(R.string.no_limit),
                    status);
            // With no maximum, the state records only whether any incomes exist.
            prognosis.setState(hasIncomes ?
                    BOBPrognosis.State.NO_MAXIMUM_INCOME :
                    BOBPrognosis.State.NO_MAXIMUM_NO_INCOME);
            prognosis.setShowsEstimate(isActivated && doUseEstimation);
            prognosis.setHasEstimate(doUseEstimation);
            prognosis.setCanToggleEstimate(doUseEstimation);
        } else if (!hasIncomes) {
            String status = String.format(context.getString(R.string.prognosis_no_income_status), model.getYear());
            // Zero income figures are passed whatever actualIncome holds.
            prognosis = BOBPrognosis.getPrognosis(0L, 0L, max, status, context);
            prognosis.setState(BOBPrognosis.State.NO_INCOME);
            prognosis.setShowsEstimate(false);
            prognosis.setHasEstimate(false);
            prognosis.setCanToggleEstimate(false);
        } else if (actualIncome > max) {
            String status = String.format(context.getString(R.string.prognosis_payback_status), model.getYear());
            prognosis = BOBPrognosis.getPrognosis(actualIncome, estimatedAnnualIncome, max, status, context);
            prognosis.setState(BOBPrognosis.State.PAYBACK);
            prognosis.setHasEstimate(doUseEstimation);
            prognosis.setShowsEstimate(isActivated && doUseEstimation);
            prognosis.setCanToggleEstimate(doUseEstimation);
        } else if (actualIncome <= max && actualAndEstimatedIncome > max) {
            boolean showsEstimate = isActivated && doUseEstimation;
            // The status text depends on whether the estimate is shown, and the year fills the
            // format argument.
            String status = String.format(showsEstimate
                    ? context.getString(R.string.prognosis_warning_status_estimate_on)
                    : context.getString(R.string.prognosis_warning_status_estimate_off), model.getYear());
            prognosis = BOBPrognosis.getPrognosis(actualIncome, estimatedAnnualIncome, max, status, context);
            prognosis.setState(BOBPrognosis.State.WARNING);
            prognosis.setHasEstimate(doUseEstimation);
            prognosis.setShowsEstimate(showsEstimate);
            prognosis.setCanToggleEstimate(doUseEstimation);
        } else {
            String status = String.format(context.getString(R.string.prognosis_ok_status), model.getYear());
            prognosis = BOBPrognosis.getPrognosis(actualIncome, estimatedAnnualIncome, max, status, context);
            prognosis.setState(BOBPrognosis.State.OK);
            prognosis.setHasEstimate(doUseEstimation);
            prognosis.setShowsEstimate(isActivated && doUseEstimation);
            prognosis.setCanToggleEstimate(doUseEstimation);
        }
        return prognosis;
    }
}
