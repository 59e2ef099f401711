/*
 * Final class with no members, so it holds no constants and cannot be subclassed.
 */
package se.solvetec.android.bob;

public final class BobConstants {
}
