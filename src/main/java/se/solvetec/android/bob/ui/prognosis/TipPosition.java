/*
 * Corner for a tip; picks both background and alignment rules.
 */
package se.solvetec.android.bob.ui.prognosis;

public enum TipPosition {
	BOTTOM_LEFT,
	BOTTOM_RIGHT,
}
