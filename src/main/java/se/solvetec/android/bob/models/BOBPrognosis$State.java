package se.solvetec.android.bob.models;

/**
 * Constants are used by name; the order is not read in the code shown.
 */
public enum BOBPrognosis$State {
    DEMO,
    NO_PERIODS,
	NO_MAXIMUM_NO_INCOME,
	NO_MAXIMUM_INCOME,
    OK,
    WARNING,
    PAYBACK,
    NO_INCOME
}
