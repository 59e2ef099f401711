/*
 * Abstract base for builders that turn one positioned cursor row into a DataBaseModel subtype;
 * subclasses implement fromCursor and read the shared context and relationship flag.
 */
package se.solvetec.android.bob.models.builders;

import android.content.Context;
import android.database.Cursor;

import se.solvetec.android.bob.models.DataBaseModel;

/**
 * Base class to derive from when creating a Model builder
 */
public class ModelBuilder {

    public static abstract class Builder<T extends DataBaseModel> {

        /**
         * Defaults to true; YearBuilder checks it before running its related-row queries.
         */
        protected boolean mLoadRelationships = true;
        protected Context mContext;

        public Builder() {
            this(null, true);
        }

        public Builder(Context context) {
            this(context, true);
        }

        public Builder(Context context, boolean loadRelationships) {
            mContext = context;
            mLoadRelationships = loadRelationships;
        }

        public abstract T fromCursor(Cursor cursor);
    }
}
