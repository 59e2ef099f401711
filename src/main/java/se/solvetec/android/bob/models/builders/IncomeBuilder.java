/*
 * Maps the current row of a database cursor to an Income, reading the year, type and name first
 * and copying the id, annual amount and twelve monthly amounts only when those three pass the
 * check below. Rows that fail the check produce null, so callers such as the year loader have to
 * skip null results. The cursor must already sit on a row; this builder only reads it and never
 * moves or closes it.
 */
package se.solvetec.android.bob.models.builders;

import android.content.Context;
import android.database.Cursor;

import se.solvetec.android.bob.models.income.Income;
import se.solvetec.android.bob.models.income.IncomeType;

public class IncomeBuilder {

    public static class Builder extends ModelBuilder.Builder<Income> {

        public Builder() {
            super();
        }

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, boolean loadRelationships) {
            super(context, loadRelationships);
        }

        @Override
        public Income fromCursor(Cursor cursor) {
            Income ret = null;

            String year = cursor.getString(cursor.getColumnIndex("year"));
            // The type column stores an ordinal into IncomeType.Type.values(), so reordering that
            // enum changes the type of every stored row, and an ordinal outside the range throws
            // ArrayIndexOutOfBoundsException instead of giving null.
            IncomeType.Type type = IncomeType.Type.values()[cursor.getInt(cursor.getColumnIndex("type"))];
            String name = cursor.getString(cursor.getColumnIndex("name"));

            // A null or empty year or name rejects the row and leaves ret null.
            if(year != null && year.length() > 0 && type != null && name != null && name.length() > 0) {
                ret = new Income(year, type, name);

                ret.setId(cursor.getInt(cursor.getColumnIndex("id")));
                ret.setAnnualAmount(cursor.getInt(cursor.getColumnIndex("annualamount")));
                ret.setJan(cursor.getInt(cursor.getColumnIndex("jan")));
                ret.setFeb(cursor.getInt(cursor.getColumnIndex("feb")));
                ret.setMar(cursor.getInt(cursor.getColumnIndex("mar")));
                ret.setApr(cursor.getInt(cursor.getColumnIndex("apr")));
                ret.setMay(cursor.getInt(cursor.getColumnIndex("may")));
                ret.setJun(cursor.getInt(cursor.getColumnIndex("jun")));
                ret.setJul(cursor.getInt(cursor.getColumnIndex("jul")));
                ret.setAug(cursor.getInt(cursor.getColumnIndex("aug")));
                ret.setSep(cursor.getInt(cursor.getColumnIndex("sep")));
                ret.setOct(cursor.getInt(cursor.getColumnIndex("oct")));
                ret.setNov(cursor.getInt(cursor.getColumnIndex("nov")));
                ret.setDec(cursor.getInt(cursor.getColumnIndex("dec")));
            }

            return ret;
        }
    }
}
