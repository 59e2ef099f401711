package se.solvetec.android.bob.models.constants;

/**
 * Super class used in the BOBConstants class to keep track of conditional values for cost of living
 * calculations.
 */
public class COLThreshold {

    /**
     * Bounds on the cost of living. For students both are inclusive range limits; for parents the
     * max caps the cost and the min is subtracted from it.
     */
    private int minCostOfLiving;
    private int maxCostOfLiving;

    public int getMaxCostOfLiving() {
        return maxCostOfLiving;
    }
    public int getMinCostOfLiving() {
        return minCostOfLiving;
    }

    public void setMaxCostOfLiving(int maxCostOfLiving) {
        this.maxCostOfLiving = maxCostOfLiving;
    }
    public void setMinCostOfLiving(int minCostOfLiving) {
        this.minCostOfLiving = minCostOfLiving;
    }
}
