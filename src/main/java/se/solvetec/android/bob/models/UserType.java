/*
 * Four constants naming user kinds: STUDENT, PARENT, MIXED and INVALID.
 */
package se.solvetec.android.bob.models;

public enum UserType {
    STUDENT,
    PARENT,
    MIXED,
    INVALID;
}
