/*
 * getTotal adds two parts and floors each at zero. The first is a housing part taken from the
 * cost-of-living threshold row for the model's number of kids. The second is a kids allowance
 * taken from the at-home or away grant table, depending on how many kids live at home. In every
 * table lookup the last row is the fallback when no row matches. All three lists must be set
 * before getTotal runs, because iterating a null list throws.
 */
package se.solvetec.android.bob.models.constants;

import java.util.List;

import se.solvetec.android.bob.models.BOBCalculableModel;

/**
 * Class that keeps BOB Parent constants. Also has the method needed to calculate the payment total
 * based on the constants.
 */
public class BOBParentConstants extends BOBConstants {

    public static enum KidsStatus {
        HOME,
        AWAY,
        MIXED,
    }

    private List<COLParentThreshold> costOfLivingThresholds;
    private List<KidsGrantThreshold> kidsAthomeGrant;
    private List<KidsGrantThreshold> kidsAwayGrant;

    public BOBParentConstants(String year) {
        super(year);
    }

    /**
     * Uses the first threshold whose numberOfKids equals the model's, or else the last one. It
     * caps the approved cost at that row's max, subtracts its min and halves the result with
     * integer division. Example: cost 6000, max 5000 and min 2000 give (5000 - 2000) / 2 = 1500.
     * An empty list gives 0.
     */
    private int getBostadsKostnadFromConstants(BOBCalculableModel model) {
        int ret = 0;
        int i = 0;

        for(COLParentThreshold colt : costOfLivingThresholds) {

            if(model.getNumberOfKids() == colt.getNumberOfKids() || i == costOfLivingThresholds.size() - 1) {
                ret = (model.getApprovedCostOfLiving() <= colt.getMaxCostOfLiving() ? model.getApprovedCostOfLiving() : colt.getMaxCostOfLiving()) - colt.getMinCostOfLiving();
                ret /= 2;
                break;
            }

            i++;
        }

        return ret;
    }

    private int getKidsAmountFromConstants(BOBCalculableModel model) {
        int ret = 0;

        // A kid count of zero or below gives no allowance.
        if(model.getNumberOfKids() > 0) {
            // Calculate kids allowance
            switch (getKidsStatusFromModel(model)) {
                case HOME:
                    int i = 0;
                    for(KidsGrantThreshold kgt : kidsAthomeGrant) {

                        if(kgt.getKidsHome() != model.getNumberOfKidsHome() && i != kidsAthomeGrant.size() - 1) {
                            i++;
                            continue;
                        }

                        ret = kgt.getTotalAmount();
                        break;
                    }
                    break;
                case AWAY:
                    int e = 0;
                    for(KidsGrantThreshold kgt : kidsAwayGrant) {

                        if(kgt.getKidsAway() != model.getNumberOfKidsAway() && e != kidsAwayGrant.size() - 1) {
                            e++;
                            continue;
                        }

                        ret = kgt.getTotalAmount();
                        break;
                    }
                    break;
                case MIXED:
                    // Mixed households start from the at-home row for the number of kids at home
                    // and add a fixed bonus. It is 75 for two kids with one at home, 75 for three
                    // or more with two at home, 150 for three or more with one at home, and
                    // nothing otherwise. Example: five kids with one at home gets that row's total
                    // plus 150.
                    final KidsGrantThreshold kgt = getKidsHomeAmountForNumber(model.getNumberOfKidsHome());

                    if(kgt != null) {
                        ret = model.getNumberOfKids() == 2 && model.getNumberOfKidsHome() == 1 ? kgt.getTotalAmount() + 75 :
                                model.getNumberOfKids() >= 3 && model.getNumberOfKidsHome() == 2 ? kgt.getTotalAmount() + 75 :
                                        model.getNumberOfKids() >= 3 && model.getNumberOfKidsHome() == 1 ? kgt.getTotalAmount() + 150 :
                                                kgt.getTotalAmount() + 0;
                    }

                    break;
            }
        }

        return ret;
    }

    /**
     * Returns the first row whose kidsHome matches, or else the last row; it returns null only
     * when the list is empty.
     */
    private KidsGrantThreshold getKidsHomeAmountForNumber(int kidsHome) {
        int i = 0;
        for(KidsGrantThreshold kgt : kidsAthomeGrant) {

            if(kgt.getKidsHome() == kidsHome) {
                return kgt;
            }
            else if(i == kidsAthomeGrant.size() - 1) {
                return kgt;
            }

            i++;
        }

        return null;
    }

    /**
     * HOME when every kid is at home, AWAY when none is, and otherwise MIXED.
     */
    private KidsStatus getKidsStatusFromModel(BOBCalculableModel model) {
        return model.getNumberOfKids() == model.getNumberOfKidsHome() ? KidsStatus.HOME :
                model.getNumberOfKidsHome() == 0 ? KidsStatus.AWAY :
                        KidsStatus.MIXED;
    }

    public List<COLParentThreshold> getCostOfLivingThresholds() {
        return costOfLivingThresholds;
    }

    public List<KidsGrantThreshold> getKidsAthomeGrant() {
        return kidsAthomeGrant;
    }

    public List<KidsGrantThreshold> getKidsAwayGrant() {
        return kidsAwayGrant;
    }

    @Override
    public int getTotal(BOBCalculableModel model) {
        int tot = 0;
        int bostadsKostnad = getBostadsKostnadFromConstants(model);

        // A negative part, such as a cost below the row minimum, is clamped to zero so it cannot
        // reduce the other part.
        if(bostadsKostnad < 0) {
            bostadsKostnad = 0;
        }

        int kidsAllowance = getKidsAmountFromConstants(model);

        if(kidsAllowance < 0) {
            kidsAllowance = 0;
        }

        tot += bostadsKostnad;
        tot += kidsAllowance;

        return tot;
    }

    public void setCostOfLivingThresholds(List<COLParentThreshold> costOfLivingThresholds) {
        this.costOfLivingThresholds = costOfLivingThresholds;
    }

    public void setKidsAthomeGrant(List<KidsGrantThreshold> kidsAthomeGrant) {
        this.kidsAthomeGrant = kidsAthomeGrant;
    }

    public void setKidsAwayGrant(List<KidsGrantThreshold> kidsAwayGrant) {
        this.kidsAwayGrant = kidsAwayGrant;
    }
}
