/*
 * Fills a GraphPillar's three-entry color array and its stroke color from color resources, chosen
 * either by PillarState or as a transparent variant. Both methods change the pillar passed in and
 * return that same instance, so calls can be chained. The Context given to the constructor serves
 * every lookup and is the only state held, so one instance can colorize many pillars in any order.
 */
package se.solvetec.android.bob.widget.graph;

import android.content.Context;

import se.solvetec.android.bob.R;

public class PillarColorizer {

    /**
     * Source of every color resource lookup, kept for the colorizer's lifetime.
     */
    private final Context context;

    public PillarColorizer(Context context) {
        this.context = context;
    }

    /**
     * Makes the first two entries transparent and keeps only the shadow color as the third entry;
     * the pillar's stroke color is left as it was.
     */
    public GraphPillar setTransparentColors(GraphPillar pillar) {
        int[] color = new int[]{
                context.getResources().getColor(R.color.transparent),
                context.getResources().getColor(R.color.transparent),
                context.getResources().getColor(R.color.graph_pillar_shadow)
        };

        pillar.setColors(color);

        return pillar;
    }

    /**
     * Fills indices 0 to 2 with the start, end and top colors of the state, then sets both stroke
     * and colors. For EXAMPLE and EXAMPLE_ESTIMATE all three entries are one flat color and the
     * stroke gets its own resource.
     */
    public GraphPillar setPillarColors(PillarState pillarState, GraphPillar pillar) {
        int[] color = new int[3];
        // Only the two example states override this default, so every other state resets the
        // stroke to noStrokeColor even if the pillar had one before.
        int dashColor = GraphPillar.noStrokeColor;

        // Every PillarState value has a branch, so all three entries are always filled; a null
        // state makes the switch throw NullPointerException.
        switch (pillarState) {
            case OK:
                color[0] = context.getResources().getColor(R.color.graph_pillar_ok_start);
                color[1] = context.getResources().getColor(R.color.graph_pillar_ok_end);
                color[2] = context.getResources().getColor(R.color.graph_pillar_ok_top);
                break;

            case OK_ESTIMATED:
                color[0] = context.getResources().getColor(R.color.graph_pillar_ok_estimated_start);
                color[1] = context.getResources().getColor(R.color.graph_pillar_ok_estimated_end);
                color[2] = context.getResources().getColor(R.color.graph_pillar_ok_estimated_top);
                break;

            case WARNING_ESTIMATED:
                color[0] = context.getResources().getColor(R.color.graph_pillar_warning_estimated_start);
                color[1] = context.getResources().getColor(R.color.graph_pillar_warning_estimated_end);
                color[2] = context.getResources().getColor(R.color.graph_pillar_warning_estimated_top);
                break;

            case DANGER:
                color[0] = context.getResources().getColor(R.color.graph_pillar_danger_start);
                color[1] = context.getResources().getColor(R.color.graph_pillar_danger_end);
                color[2] = context.getResources().getColor(R.color.graph_pillar_danger_top);
                break;

            case DANGER_ESTIMATED:
                color[0] = context.getResources().getColor(R.color.graph_pillar_danger_estimated_start);
                color[1] = context.getResources().getColor(R.color.graph_pillar_danger_estimated_end);
                color[2] = context.getResources().getColor(R.color.graph_pillar_danger_estimated_top);
                break;

            case EMPTY:
                color[0] = context.getResources().getColor(R.color.graph_pillar_empty_start);
                color[1] = context.getResources().getColor(R.color.graph_pillar_empty_end);
                color[2] = context.getResources().getColor(R.color.graph_pillar_empty_top);
                break;
            case EXAMPLE:
                color[0] = context.getResources().getColor(R.color.graph_pillar_example);
                color[1] = context.getResources().getColor(R.color.graph_pillar_example);
                color[2] = context.getResources().getColor(R.color.graph_pillar_example);
                dashColor = context.getResources().getColor(R.color.graph_pillar_example_stroke);
                break;
            case EXAMPLE_ESTIMATE:
                color[0] = context.getResources().getColor(R.color.graph_pillar_example_estimate);
                color[1] = context.getResources().getColor(R.color.graph_pillar_example_estimate);
                color[2] = context.getResources().getColor(R.color.graph_pillar_example_estimate);
                dashColor = context.getResources().getColor(R.color.graph_pillar_example_stroke);
                break;

        }

        // The stroke is set on every call, so reusing a pillar after an example state does not
        // keep the example stroke.
        pillar.setStrokeColor(dashColor);
        pillar.setColors(color);

        return pillar;
    }
}
