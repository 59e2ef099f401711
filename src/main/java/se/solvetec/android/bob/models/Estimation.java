/*
 * Value object for an estimate of one income type: the estimation kind, the income name, a monthly
 * amount, a total and the number of estimated months. The nested EstimationType pairs each kind
 * with a lowercase name string. Every field but the month count has a setter, and nothing ties the
 * monthly amount, total and months together, so callers must keep them consistent.
 */
package se.solvetec.android.bob.models;

import se.solvetec.android.bob.models.income.IncomeType;

public class Estimation {
    public enum EstimationType {
        NONE("none"),

        CONSTANT("constant"),

        MEAN("mean");

        /**
         * Despite the name it takes an EstimationType, not a String: any non-null input comes back
         * unchanged, and null maps to NONE.
         */
        public static EstimationType estimationTypeFromString(EstimationType input) {

            if (input != null) {
                for (EstimationType est : EstimationType.values()) {
                    if (input == est) {
                        return est;
                    }
                }
            }
            return NONE;
        }

        private String mType;

        private EstimationType(final String type) {
            mType = type;
        }

        /**
         * Returns the lowercase name given to the constant, for example "mean" for MEAN.
         */
        public String estimationName() {
            return mType;
        }
    }

    private IncomeType.Type mIncomeType;
    private EstimationType mEstimationType;
    private String mIncomeName;
    private long monthlyEstimation;
    private long totalEstimation;
    private int estimatedMonths;

    public Estimation(IncomeType.Type incomeType, EstimationType estimationType,
            String incomeName, long monthlyAmount, long total, int estimatedMonths) {
        mIncomeType = incomeType;
        mIncomeName = incomeName;
        mEstimationType = estimationType;
        monthlyEstimation = monthlyAmount;
        totalEstimation = total;
        this.estimatedMonths = estimatedMonths;
    }

    public int getEstimatedMonths() {
        return estimatedMonths;
    }

    public EstimationType getEstimationType() {
        return mEstimationType;
    }

    public String getIncomeName() {
        return mIncomeName;
    }

    public IncomeType.Type getIncomeType() {
        return mIncomeType;
    }

    /**
     * @return the estimate
     */
    public long getMonthlyEstimation() {
        return monthlyEstimation;
    }

    public long getTotalEstimation() {
        return totalEstimation;
    }

    public void setEstimationType(EstimationType mEstimationType) {
        this.mEstimationType = mEstimationType;
    }

    public void setIncomeName(String name) {
        mIncomeName = name;
    }

    public void setIncomeType(IncomeType.Type type) {
        mIncomeType = type;
    }

    /**
     * @param estimate the estimate to set
     */
    public void setMonthlyEstimation(long estimate) {
        this.monthlyEstimation = estimate;
    }

    public void setTotalEstimation(long estimate) {
        totalEstimation = estimate;
    }
}
