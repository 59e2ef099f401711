package se.solvetec.android.bob.models.constants;

/**
 * Used in the BOBConstants class to keep track of conditional values for cost of living calculations
 * for parents.
 */
public class COLParentThreshold extends COLThreshold {

    /**
     * The number of kids this threshold applies to; matched against the model's number of kids.
     */
    private int numberOfKids;

    public int getNumberOfKids() {
        return numberOfKids;
    }

    public void setNumberOfKids(int numberOfKids) {
        this.numberOfKids = numberOfKids;
    }
}
