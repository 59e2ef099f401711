/*
 * Resolves colors for a prognosis legend: getLegendColors maps the prognosis state to a pair of
 * reported and estimated colors, and createLegendDrawable turns one color into a tinted legend
 * shape. Both read resources through the passed Context and share no state, so they can be called
 * in any order.
 */
package se.solvetec.android.bob.widget.graph;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.models.BOBPrognosis;

public class LegendHelper {

    /**
     * Tints a mutated copy of the shape_legend drawable, so the shared resource keeps its color.
     * The cast fails unless that resource is a GradientDrawable.
     */
    public static GradientDrawable createLegendDrawable(
            int color,
            Context context) {

        GradientDrawable drawable = (GradientDrawable) context.getResources().getDrawable(
                R.drawable.shape_legend).mutate();
        drawable.setColor(color);

        return drawable;
    }

    /**
     * Returns two colors, index 0 for reported and index 1 for estimated values. For example,
     * WARNING keeps the OK reported color but uses the warning estimated color at index 1.
     */
    public static int[] getLegendColors(BOBPrognosis prognosis, Context context) {
        int[] colors = new int[2];

        // With no default branch, a state not listed leaves both entries 0, a fully transparent
        // color, and a null state makes the switch throw NullPointerException.
        switch (prognosis.getState()) {
            case OK:
            case NO_MAXIMUM_INCOME:
                colors[0] = context.getResources().getColor(R.color.legend_ok_reported);
                colors[1] = context.getResources().getColor(R.color.legend_ok_estimated);
                break;

            case WARNING:
                colors[0] = context.getResources().getColor(R.color.legend_ok_reported);
                colors[1] = context.getResources().getColor(R.color.legend_warning_estimated);
                break;

            case PAYBACK:
                colors[0] = context.getResources().getColor(R.color.legend_danger_reported);
                colors[1] = context.getResources().getColor(R.color.legend_danger_estimated);
                break;

            case NO_PERIODS:
            case NO_MAXIMUM_NO_INCOME:
            case NO_INCOME:
                colors[0] = context.getResources().getColor(R.color.legend_no_periods_reported);
                colors[1] = context.getResources().getColor(R.color.legend_no_periods_estimated);
                break;
        }

        return colors;
    }

}
