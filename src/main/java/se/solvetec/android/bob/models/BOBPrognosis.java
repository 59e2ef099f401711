package se.solvetec.android.bob.models;

import android.content.Context;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.util.NumberFormats;

/**
 * Result of a prognosis; the incomes and labels are fixed at construction, while state and the
 * estimate flags stay mutable.
 */
public class BOBPrognosis {
    /**
     * Constants are used by name; their order is not read.
     */
    public enum State {
        DEMO,
        NO_PERIODS,
        NO_MAXIMUM_NO_INCOME,
        NO_MAXIMUM_INCOME,
        OK,
        WARNING,
        PAYBACK,
        NO_INCOME
    }

    private boolean mHasEstimate;
    /**
     * Starts false, so the estimated income is left out of getEstimatedIncome and getTotalIncome
     * until setShowsEstimate(true).
     */
    private boolean mShowsEstimate = false;
    private boolean mCanToggleEstimate = true;
    private State mState;

    private final String mStatusText;

    private final long mActualIncome;
    private final long mEstimatedIncome;
    private final long mMaxIncomeAllowed;
    private final String mEstimatedIncomeLabel;
    private final String mActualIncomeLabel;
    private final String mMaxIncomeAllowedLabel;
    private final String mMaxIncomeAllowedSubLabel;

    /**
     * Constructs a new BobPrognosis
     */
    public BOBPrognosis(final long actualIncome, final long estimatedIncome,
            final long maxIncomeAllowed, final String estimatedIncomeLabel,
            final String actualIncomeLabel, final String maxIncomeAllowedLabel,
            final String maxIncomeAllowedSubLabel, final String statusText) {

        this.mActualIncome = actualIncome;
        this.mEstimatedIncome = estimatedIncome;
        this.mMaxIncomeAllowed = maxIncomeAllowed;

        this.mEstimatedIncomeLabel = estimatedIncomeLabel;
        this.mActualIncomeLabel = actualIncomeLabel;
        this.mMaxIncomeAllowedLabel = maxIncomeAllowedLabel;
        this.mMaxIncomeAllowedSubLabel = maxIncomeAllowedSubLabel;
        this.mStatusText = statusText;
    }

    /**
     * Creates the prognosis with formatted income labels
     *
     * @param actualIncome a long with the actual income
     * @param estimatedIncome a long with the estimated income
     * @param maxIncomeAllowed a long with the maximum income allowed
     * @return a BOBPrognosis
     */
    public static final BOBPrognosis getPrognosis(
            final long actualIncome,
            final long estimatedIncome,
            final long maxIncomeAllowed,
            final String statusText,
            final Context context) {
        // Show income in a nice format
        final String maxIncomeAllowedSubLabel = context.getString(R.string.income_limit);
        // The labels are built from the raw numbers here, so a label always matches its value; the
        // sub label comes from the income_limit string resource, not from the number.
        return new BOBPrognosis(
                actualIncome,
                estimatedIncome,
                maxIncomeAllowed,
                NumberFormats.formatNumber(estimatedIncome),
                NumberFormats.formatNumber(actualIncome),
                NumberFormats.formatNumber(maxIncomeAllowed),
                maxIncomeAllowedSubLabel,
                statusText);
    }

    public boolean canToggleEstimate() {
        return mCanToggleEstimate;
    }

    /**
     * Returns the actual income. This sum does NOT include any estimated income that was
     * provided for the calculation of the prognosis.
     *
     * @return a long with the actual income
     */
    public long getActualIncome() {
        return mActualIncome;
    }

    /**
     * Returns a label to be used to describe the actual income.
     *
     * @return a String with the actual income label
     */
    public String getActualIncomeLabel() {
        return mActualIncomeLabel;
    }

    /**
     * The four mutable flags are copied after construction because the constructor takes only the
     * final fields; drop a line here and the copy falls back to the defaults.
     */
    public BOBPrognosis getCopy() {
        BOBPrognosis copy = new BOBPrognosis(
                mActualIncome,
                mEstimatedIncome,
                mMaxIncomeAllowed,
                mEstimatedIncomeLabel,
                mActualIncomeLabel,
                mMaxIncomeAllowedLabel,
                mMaxIncomeAllowedSubLabel,
                mStatusText
                );
        // getState is used, so a null state is copied as NO_PERIODS, not as null.
        copy.setState(getState());
        copy.setHasEstimate(getHasEstimatedIncome());
        copy.setShowsEstimate(showsEstimate());
        copy.setCanToggleEstimate(canToggleEstimate());
        return copy;
    }

    /**
     * Returns the estimated income that was provided for the calculation of the prognosis,
     * or 0 when the estimate isn't shown.
     *
     * @return a long with the estimated income
     */
    public long getEstimatedIncome() {
        // Gives 0 while the estimate is hidden, even when mEstimatedIncome is non-zero.
        return mShowsEstimate ? mEstimatedIncome : 0;
    }

    /**
     * Returns a label to be used to describe the estimated income.
     *
     * @return a String with the estimated income label
     */
    public String getEstimatedIncomeLabel() {
        return mEstimatedIncomeLabel;
    }

    public boolean getHasEstimatedIncome() {
        return mHasEstimate;
    }

    /**
     * Returns the maximum income allowed.
     *
     * @return a long with the maximum income allowed
     */
    public long getMaxIncomeAllowed() {
        return mMaxIncomeAllowed;
    }

    /**
     * Returns a label telling the maximum income allowed for the user.
     *
     * @return a String with the maximum income allowed label
     */
    public String getMaxIncomeAllowedLabel() {
        return mMaxIncomeAllowedLabel;
    }

    /**
     * Returns a label to be used to describe the maximum income allowed.
     *
     * @return a String that describes the field
     */
    public String getMaxIncomeAllowedSubLabel() {
        return mMaxIncomeAllowedSubLabel;
    }

    /**
     * Returns the state of the prognosis
     *
     * @return {@link State}
     */
    public State getState() {
        // A state never set reads as NO_PERIODS, so callers never get null.
        return mState == null ? State.NO_PERIODS : mState;
    }

    /**
     * Returns a human-readable small text describing the result.
     *
     * @return a String with the description
     */
    public String getStatusText() {
        return mStatusText;
    }

    /**
     * Returns the total income, i.e. the actual income plus the estimated income when it is shown.
     *
     * @return a long with the total income
     */
    public long getTotalIncome() {
        // With actual 100000 and estimate 20000, gives 120000 when shown and 100000 when hidden;
        // the sum is not guarded against long overflow.
        return mShowsEstimate ? mActualIncome + mEstimatedIncome : mActualIncome;
    }

    public void setCanToggleEstimate(boolean canToggle) {
        mCanToggleEstimate = canToggle;
    }

    public void setHasEstimate(boolean hasEstimate) {
        mHasEstimate = hasEstimate;
    }

    public void setShowsEstimate(boolean showsEstimate) {
        mShowsEstimate = showsEstimate;
    }

    /**
     * Sets the state of the prognosis
     */
    public void setState(final State state) {
        this.mState = state;
    }

    public boolean showsEstimate() {
        return mShowsEstimate;
    }

}
