/*
 * Checks a PersonalDetailsPeriod field by field in a fixed order. The first rule that fails is
 * returned as an Error inside a Result; if every rule passes, the Result carries a null error.
 * Callers test Result.isValid instead of catching exceptions.
 */
package se.solvetec.android.bob.models.validators;

import android.content.Context;

import java.util.Calendar;

import se.solvetec.android.bob.models.PersonalDetailsPeriod;

public class PersonalDetailsPeriodValidator {
  private Context mContext;

  public PersonalDetailsPeriodValidator(Context context) {
    mContext = context;
  }

  /**
   * Returns at the first failure, so only one error is reported even when several fields are bad.
   * The period must not be null.
   */
  public Result validate(PersonalDetailsPeriod period) {
    // Months are zero-based Calendar values, so the accepted range is JANUARY (0) through DECEMBER
    // (11); a value of 12 gives START_MONTH_TOO_BIG.
    if (period.getPeriodStartMonth() < Calendar.JANUARY) {
      return new Result(Error.START_MONTH_TOO_SMALL);
    }
    if (period.getPeriodStartMonth() > Calendar.DECEMBER) {
      return new Result(Error.START_MONTH_TOO_BIG);
    }

    if (period.getPeriodEndMonth() < Calendar.JANUARY) {
      return new Result(Error.END_MONTH_TOO_SMALL);
    }
    if (period.getPeriodEndMonth() > Calendar.DECEMBER) {
      return new Result(Error.END_MONTH_TOO_BIG);
    }

    // Reached only when both months are in range. A start of 5 and an end of 3 fails here, while
    // equal months pass.
    if (period.getPeriodEndMonth() < period.getPeriodStartMonth()) {
      return new Result(
                  Error.END_MONTH_SMALLER_THAN_START_MONTH);
    }

    if (period.getNumberOfKids() < 0) {
      return new Result(Error.CHILDREN_TOO_SMALL);
    }

    if (period.getNumberOfKidsHome() < 0) {
      return new Result(
                  Error.CHILDREN_AT_HOME_TOO_SMALL);
    }

    // Three kids with four at home fails here; equal counts pass.
    if (period.getNumberOfKids() < period.getNumberOfKidsHome()) {
      return new Result(
                  Error.CHILDREN_AT_HOME_SMALLER_THAN_CHILDREN);
    }

    if (period.getApprovedCostOfLiving() < 0) {
      return new Result(
                  Error.APPROVED_COST_OF_LIVING_TOO_SMALL);
    }

    if (period.getBobPerMonth() < 0) {
      return new Result(Error.BOB_PER_MONTH_TOO_SMALL);
    }

    return new Result(null);
  }

  public enum Error {
    START_MONTH_TOO_BIG, START_MONTH_TOO_SMALL,
    END_MONTH_TOO_BIG, END_MONTH_TOO_SMALL, END_MONTH_SMALLER_THAN_START_MONTH,
    CHILDREN_TOO_SMALL, CHILDREN_AT_HOME_TOO_SMALL, CHILDREN_AT_HOME_SMALLER_THAN_CHILDREN,
    APPROVED_COST_OF_LIVING_TOO_SMALL, BOB_PER_MONTH_TOO_SMALL
  }

  /**
   * An inner, non-static class, so each Result needs an enclosing validator instance.
   */
  public class Result {
    public final Error error;

    public Result(Error error) {
      this.error = error;
    }

    public boolean isValid() {
      return (error == null);
    }
  }
}
