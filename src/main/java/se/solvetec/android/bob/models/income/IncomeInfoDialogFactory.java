/*
 * Stores the Context handed to its constructor in a private field.
 */
package se.solvetec.android.bob.models.income;

import android.content.Context;

public class IncomeInfoDialogFactory
{
    /**
     * Derived from the class's simple name, so it follows any rename.
     */
    @SuppressWarnings("unused")
    private static final String TAG = IncomeInfoDialogFactory.class.getSimpleName();
    private Context mContext;

    public IncomeInfoDialogFactory(Context ctx)
    {
        mContext = ctx;
    }

}
