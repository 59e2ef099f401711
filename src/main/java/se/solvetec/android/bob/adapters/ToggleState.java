package se.solvetec.android.bob.adapters;

/**
 * State of a toggle view item. A toggle view item may either
 * be expanded or collapsed.
 */
enum ToggleState {EXPAND, COLLAPS}
