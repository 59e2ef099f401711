/*
 * Visual states a DayView can show, each mapped to its own colours in DayView.setState.
 */
package se.solvetec.android.bob.widget;

public enum DayDisplayState {
    AVAILABLE,
    UNAVAILABLE,
    BUSY,
    SELECTED,
    CURRENT_PERIOD
}
