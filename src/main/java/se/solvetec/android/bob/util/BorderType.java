/*
 * Two-valued choice between BORDER and NO_BORDER.
 */
package se.solvetec.android.bob.util;

public enum BorderType {
    BORDER,
    NO_BORDER
}
