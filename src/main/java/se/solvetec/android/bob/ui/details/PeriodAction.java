package se.solvetec.android.bob.ui.details;

/**
 * What the date step does: create new periods or edit chosen ones. Stored by ordinal, so the order
 * must stay.
 */
public enum PeriodAction {
    /**
     * CREATE is ordinal 0 and EDIT is 1. New values go at the end.
     */
    CREATE,
    EDIT
}
