package se.solvetec.android.bob.models.constants;

/**
 * Used in the BOBConstants class to keep track of values for the amount a parent is entitled to
 * depending on the number of kids they've met the conditions for having.
 */
public class KidsGrantThreshold {

    private int kidsAway;
    private int kidsAwayAmount;
    private int kidsHome;
    private int kidsHomeAmount;
    /**
     * This is the amount that is actually paid out; the separate home and away amounts are not
     * read by the calculations.
     */
    private int totalAmount;

    public int getKidsAway() {
        return kidsAway;
    }

    public int getKidsAwayAmount() {
        return kidsAwayAmount;
    }

    public int getKidsHome() {
        return kidsHome;
    }

    public int getKidsHomeAmount() {
        return kidsHomeAmount;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setKidsAway(int kidsAway) {
        this.kidsAway = kidsAway;
    }

    public void setKidsAwayAmount(int kidsAwayAmount) {
        this.kidsAwayAmount = kidsAwayAmount;
    }

    public void setKidsHome(int kidsHome) {
        this.kidsHome = kidsHome;
    }

    public void setKidsHomeAmount(int kidsHomeAmount) {
        this.kidsHomeAmount = kidsHomeAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }
}
