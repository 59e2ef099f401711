package se.solvetec.android.bob.ui.details;

/**
 * How the details form saves: as new periods or as an update of the original ones.
 */
public enum PeriodMode {
    /**
     * Passed by ordinal, so the order must stay.
     */
    NEW,
    UPDATE
}
