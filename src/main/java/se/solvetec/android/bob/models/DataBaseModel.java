/*
 * Base type for models that expose their fields as ContentValues.
 */
package se.solvetec.android.bob.models;

import android.content.ContentValues;

public abstract class DataBaseModel {
    public abstract ContentValues getContentValues();
}
