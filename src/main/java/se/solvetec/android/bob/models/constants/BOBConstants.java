/*
 * Abstract holder of per-year calculation constants, an annual multiplier and an income threshold.
 * Subclasses implement getTotal to compute a payment amount from a BOBCalculableModel. Both int
 * fields stay 0 until set.
 */
package se.solvetec.android.bob.models.constants;

import se.solvetec.android.bob.models.BOBCalculableModel;

public abstract class BOBConstants {

    private String year;
    private int annualMultiplier;
    private int incomeThreshold;

    public BOBConstants(String year) {
        this.year = year;
    }

    public int getAnnualMultiplier() {
        return annualMultiplier;
    }

    public int getIncomeThreshold() {
        return incomeThreshold;
    }

    public abstract int getTotal(BOBCalculableModel model);

    public String getYear() {
        return year;
    }

    public void setAnnualMultiplier(int annualMultiplier) {
        this.annualMultiplier = annualMultiplier;
    }

    public void setIncomeThreshold(int incomeThreshold) {
        this.incomeThreshold = incomeThreshold;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
