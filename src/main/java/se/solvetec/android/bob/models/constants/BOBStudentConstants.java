/*
 * getTotal picks the first cost-of-living threshold whose inclusive min-to-max range contains the
 * approved cost. It computes sumAddition plus (cost minus subtraction) times the multiplier,
 * truncates the product to int and floors the total at zero. A cost outside every range, or an
 * empty list, gives 0.
 */
package se.solvetec.android.bob.models.constants;

import java.util.List;

import se.solvetec.android.bob.models.BOBCalculableModel;

/**
 * Class that keeps BOB student constants. Also has the method needed to calculate the payment total
 * based on the constants.
 */
public class BOBStudentConstants extends BOBConstants {

    private List<COLStudentThreshold> costOfLivingThresholds;

    public BOBStudentConstants(String year) {
        super(year);
    }

    public List<COLStudentThreshold> getCostOfLivingThresholds() {
        return costOfLivingThresholds;
    }

    @Override
    public int getTotal(BOBCalculableModel model) {
        int tot = 0;
        int approvedCostOfLiving = model.getApprovedCostOfLiving();

        for(COLStudentThreshold st : costOfLivingThresholds) {
            if(approvedCostOfLiving >= st.getMinCostOfLiving() && approvedCostOfLiving <= st.getMaxCostOfLiving()) {
                tot = st.getSumAddition();
                // Example: sum 1000, subtraction 2000, multiplier 0.5 and cost 3000 give 1000 +
                // 500 = 1500. The cast truncates toward zero.
                tot += (int) ((approvedCostOfLiving - st.getBoendekostnadSubtraction()) * st.getBoendekostnadMultipier());

                if(tot < 0) {
                    tot = 0;
                }

                break;
            }
        }

        return tot;
    }

    public void setCostOfLivingThresholds(List<COLStudentThreshold> costOfLivingThresholds) {
        this.costOfLivingThresholds = costOfLivingThresholds;
    }
}
