package se.solvetec.android.bob.models.constants;

/**
 * Used in the BOBConstants class to keep track of conditional values for cost of living calculations
 * for students.
 */
public class COLStudentThreshold extends COLThreshold {

    /**
     * Multiplier applied to the part of the cost above the subtraction.
     */
    private double boendekostnadMultipier;
    private int boendekostnadSubtraction;
    /**
     * Fixed amount added before the cost-based part.
     */
    private int sumAddition;

    public double getBoendekostnadMultipier() {
        return boendekostnadMultipier;
    }

    public int getBoendekostnadSubtraction() {
        return boendekostnadSubtraction;
    }

    public int getSumAddition() {
        return sumAddition;
    }

    public void setBoendekostnadMultipier(double boendekostnadMultipier) {
        this.boendekostnadMultipier = boendekostnadMultipier;
    }

    public void setBoendekostnadSubtraction(int boendekostnadSubtraction) {
        this.boendekostnadSubtraction = boendekostnadSubtraction;
    }

    public void setSumAddition(int sumAddition) {
        this.sumAddition = sumAddition;
    }
}
