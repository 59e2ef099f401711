/*
 * Builds a BobYearModel from a cursor row holding a year and an annual flag. When relationships
 * are enabled, it runs two more queries by that year to attach personal detail periods and then
 * incomes. Incomes are kept only when the income type list for the year's whole-year user type
 * knows their type. Each helper opens and closes its own cursor and leaves the caller's cursor
 * where it was.
 */
package se.solvetec.android.bob.models.builders;

import android.content.Context;
import android.database.Cursor;

import se.solvetec.android.bob.database.DatabaseAccess;
import se.solvetec.android.bob.sql.IncomeTable;
import se.solvetec.android.bob.sql.PersonalDetailsPeriodTable;
import se.solvetec.android.bob.util.IncomeTypeListProvider;
import se.solvetec.android.bob.models.BobYearModel;
import se.solvetec.android.bob.models.PersonalDetailsPeriod;
import se.solvetec.android.bob.models.income.Income;
import se.solvetec.android.bob.models.income.IncomeType;
import se.solvetec.android.bob.models.lists.IncomeTypeList;

public class YearBuilder {

    public static class Builder extends ModelBuilder.Builder<BobYearModel> {

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, boolean loadRelationships) {
            super(context, loadRelationships);
        }

        private void loadIncome(BobYearModel ret) {
            // Income rows are dropped when the income builder rejects them or when their type is
            // missing from the type list for this year's user type.
            Cursor incomeCursor = DatabaseAccess.query(mContext, IncomeTable.SELECT_BY_YEAR, new Object[] {ret.getYear()});
            IncomeTypeList incomeTypeList = IncomeTypeListProvider.getInstance().getIncomeTypeList(mContext, ret.getUserTypeForEntireYear());

            while(incomeCursor.moveToNext()) {
                // A new IncomeBuilder is created for each row; it returns null for rows that lack
                // a year, type or name.
                Income in = new IncomeBuilder.Builder(mContext).fromCursor(incomeCursor);

                IncomeType incomeType = in != null ? incomeTypeList.getIncomeTypeForType(in.getType()) : null;

                if(in != null && in.getType() != null && incomeType != null) {
                    ret.getIncomes().add(in);
                }
            }

            // Closes only the cursor this method opened; the cursor passed to fromCursor is
            // untouched.
            incomeCursor.close();
        }

        private void loadPersonalDetailPeriods(BobYearModel ret) {
            // Queries periods by the same year string; the period builder returns null for rows
            // with an empty year, and those rows are skipped.
            Cursor personalDetailPeriodCursor = DatabaseAccess.query(mContext, PersonalDetailsPeriodTable.SELECT_BY_YEAR, new Object[] {ret.getYear()});

            while(personalDetailPeriodCursor.moveToNext()) {
                PersonalDetailsPeriod period = new PersonalDetailsPeriodBuilder.Builder(mContext).fromCursor(personalDetailPeriodCursor);

                if(period != null) {
                    ret.getPersonalDetailsPeriods().add(period);
                }
            }

            personalDetailPeriodCursor.close();
        }

        @Override
        public BobYearModel fromCursor(Cursor cursor) {
            BobYearModel ret = null;

            String year = cursor.getString(cursor.getColumnIndex("year"));

            if(year != null && year.length() > 0) {
                ret = new BobYearModel(year);

                // Only 1 in the annual column marks the year as having annual income.
                ret.setAnnualIncome(cursor.getInt(cursor.getColumnIndex("annual")) == 1);

                // With loadRelationships false, the year is returned without running the two extra
                // queries.
                if(mLoadRelationships) {
                    loadPersonalDetailPeriods(ret);
                    loadIncome(ret);
                }
            }

            return ret;
        }
    }
}
