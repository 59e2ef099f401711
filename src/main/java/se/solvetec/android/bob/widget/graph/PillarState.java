/*
 * Lists the looks a graph pillar can take, which PillarColorizer maps to colors.
 */
package se.solvetec.android.bob.widget.graph;

public enum PillarState {
    OK,
    OK_ESTIMATED,
    WARNING_ESTIMATED,
    DANGER,
    DANGER_ESTIMATED,
    EMPTY,
    EXAMPLE,
    EXAMPLE_ESTIMATE
}
