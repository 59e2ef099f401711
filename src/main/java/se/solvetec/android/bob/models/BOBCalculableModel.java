/*
 * Mutable holder for the values that go into and come out of one calculation: user type, kid
 * counts, period length, approved cost of living, year and the amount for the period. Each field
 * is set and read on its own with no checks, so keeping the values consistent is up to the caller.
 */
package se.solvetec.android.bob.models;

public class BOBCalculableModel {
    private UserType userType;

    private int numberOfKids, numberOfKidsHome, periodLength;
    private int approvedCostOfLiving;
    private String year;
    private int bobForPeriod;
    public int getApprovedCostOfLiving() {
        return approvedCostOfLiving;
    }
    public int getBobForPeriod() {
        return bobForPeriod;
    }
    public int getNumberOfKids() {
        return numberOfKids;
    }
    /**
     * Derived, not stored: with 3 kids and 2 at home this returns 1, and it goes below zero if
     * numberOfKidsHome is set higher than numberOfKids.
     */
    public int getNumberOfKidsAway() {
        return numberOfKids - numberOfKidsHome;
    }
    public int getNumberOfKidsHome() {
        return numberOfKidsHome;
    }
    public int getPeriodLength(){
        return periodLength;
    }
    public UserType getUserType() {
        return userType;
    }
    public String getYear() {
        return year;
    }
    public void setApprovedCostOfLiving(int approvedCostOfLiving) {
        this.approvedCostOfLiving = approvedCostOfLiving;
    }
    public void setBobForPeriod(int bobForPeriod) {
        this.bobForPeriod = bobForPeriod;
    }
    public void setNumberOfKids(int numberOfKids) {
        this.numberOfKids = numberOfKids;
    }
    public void setNumberOfKidsHome(int numberOfKidsHome) {
        this.numberOfKidsHome = numberOfKidsHome;
    }
    public void setPeriodLength(int periodLength){
        this.periodLength = periodLength;
    }
    public void setUserType(UserType userType) {
        this.userType = userType;
    }
    public void setYear(String year) {
        this.year = year;
    }
}
