/*
 * States a listener reports for a date; when clicked, six of them show a message instead of
 * selecting.
 */
package se.solvetec.android.bob.widget;

public enum DateSelectionState {
    UNAVAILABLE_START_AFTER_END,
    UNAVAILABLE_END_BEFORE_START,
    UNAVAILABLE_OVERLAPPING_PERIODS,
    AVAILABLE,
    CURRENT_PERIOD,
    CURRENT_PERIOD_START,
    CURRENT_PERIOD_END,
    SELECTED,
    BUSY
}
