/*
 * Supplies four table schemas for a database file at version 2. When the tables are created, it
 * also fills the bobyear table with one row per year from ConstantsCache. The base upgrade ends by
 * calling onCreate, which dispatches here, so the years are seeded again after an upgrade as well.
 */
package se.solvetec.android.bob.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import se.solvetec.android.bob.sql.BobYearTable;
import se.solvetec.android.bob.sql.IncomeTable;
import se.solvetec.android.bob.sql.NoticeTable;
import se.solvetec.android.bob.sql.PersonalDetailsPeriodTable;
import se.solvetec.android.bob.sql.TableSchema;
import se.solvetec.android.bob.util.ConstantsCache;

public class BobDatabaseHelper extends BaseDatabaseHelper {

    private static final String TAG = BobDatabaseHelper.class.getName();

    /**
     * Array order is the order in which the tables are created and dropped.
     */
    private static TableSchema[] SCHEMAS = new TableSchema[] {
            BobYearTable.getSchema(),
            PersonalDetailsPeriodTable.getSchema(),
            IncomeTable.getSchema(),
            NoticeTable.getSchema()
    };

    private Context context;

    public BobDatabaseHelper(Context context) {
        super(context, "bob.db", 2);
        this.context = context;
    }

    @Override
    public TableSchema[] getSchemas() {
        return SCHEMAS;
    }

    @Override public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        insertDefaultYears(db);
    }

    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }

    private void insertDefaultYears(SQLiteDatabase database) {
        // Without a context there is no year list, so the table is left empty.
        if (context != null) {
            for (String year : ConstantsCache.getInstance(context).getYearsDescending()) {
                try {
                    ContentValues cv = new ContentValues();
                    cv.put("year", year);
                    // A failed insert is only logged, so one bad year does not stop the other
                    // years from being inserted.
                    database.insertOrThrow("bobyear", null, cv);
                } catch (SQLiteException exception) {
                    Log.d(TAG, "Tried load defaults for year: " + year + ", message: "+ exception.getLocalizedMessage());
                }
            }
        }
    }
}
