/*
 * Maps a prognosis state to an array of six color ints read through the given Context; only OK,
 * NO_MAXIMUM_INCOME, WARNING and PAYBACK get colors. Entries 0, 2, 4 and 5 are the same in every
 * handled state, while entries 1 and 3 hold the estimated and reported legend colors that
 * LegendHelper picks for that state.
 */
package se.solvetec.android.bob.widget.graph;

import android.content.Context;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.models.BOBPrognosis;

public class PrognosisColors {

    /**
     * Like LegendHelper, WARNING keeps the OK reported color at index 3 and differs from OK only
     * at index 1.
     */
    public static int[] getPrognosisColors(BOBPrognosis prognosis, Context context) {
        int[] colors = new int[6];

        // With no default branch, NO_PERIODS, NO_INCOME, NO_MAXIMUM_NO_INCOME or any other
        // unlisted state returns all six entries as 0, which is transparent, and a null state
        // throws NullPointerException.
        switch (prognosis.getState()) {
            case OK:
            case NO_MAXIMUM_INCOME:
                colors[0] = context.getResources().getColor(R.color.bob_black);
                colors[1] = context.getResources().getColor(R.color.legend_ok_estimated);
                colors[2] = context.getResources().getColor(R.color.white);
                colors[3] = context.getResources().getColor(R.color.legend_ok_reported);
                colors[4] = context.getResources().getColor(R.color.bob_light_gray);
                colors[5] = context.getResources().getColor(R.color.transparent);
                break;

            case WARNING:
                colors[0] = context.getResources().getColor(R.color.bob_black);
                colors[1] = context.getResources().getColor(R.color.legend_warning_estimated);
                colors[2] = context.getResources().getColor(R.color.white);
                colors[3] = context.getResources().getColor(R.color.legend_ok_reported);
                colors[4] = context.getResources().getColor(R.color.bob_light_gray);
                colors[5] = context.getResources().getColor(R.color.transparent);
                break;

            case PAYBACK:
                colors[0] = context.getResources().getColor(R.color.bob_black);
                colors[1] = context.getResources().getColor(R.color.legend_danger_estimated);
                colors[2] = context.getResources().getColor(R.color.white);
                colors[3] = context.getResources().getColor(R.color.legend_danger_reported);
                colors[4] = context.getResources().getColor(R.color.bob_light_gray);
                colors[5] = context.getResources().getColor(R.color.transparent);
                break;
        }

        return colors;
    }

}
