/*
 * Maps the current cursor row to a PersonalDetailsPeriod keyed by its year, copying the period
 * start and end months, the monthly amount, the student and parent flags, the kid counts and the
 * approved cost of living. A null or empty year yields null, and YearBuilder drops null results
 * before it adds periods to a year.
 */
package se.solvetec.android.bob.models.builders;

import android.content.Context;
import android.database.Cursor;

import se.solvetec.android.bob.models.PersonalDetailsPeriod;

public class PersonalDetailsPeriodBuilder {

    public static class Builder extends ModelBuilder.Builder<PersonalDetailsPeriod> {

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
        public PersonalDetailsPeriod fromCursor(Cursor cursor) {
            PersonalDetailsPeriod ret = null;

            String year = cursor.getString(cursor.getColumnIndex("year"));

            if(year != null && year.length() > 0) {
                ret = new PersonalDetailsPeriod(year);

                ret.setId(cursor.getInt(cursor.getColumnIndex("id")));
                ret.setPeriodStartMonth(cursor.getInt(cursor.getColumnIndex("periodStart")));
                ret.setPeriodEndMonth(cursor.getInt(cursor.getColumnIndex("periodEnd")));
                ret.setBobPerMonth(cursor.getInt(cursor.getColumnIndex("bobPerMonth")));
                // Each flag treats only 1 as true; the two are read separately, so a period can
                // have both, either or neither set.
                ret.setStudent(cursor.getInt(cursor.getColumnIndex("student")) == 1);
                ret.setParent(cursor.getInt(cursor.getColumnIndex("parent")) == 1);
                // These two counts are separate columns; the parent grant calculation compares
                // them to choose its home, away or mixed rules.
                ret.setNumberOfKids(cursor.getInt(cursor.getColumnIndex("numberOfKids")));
                ret.setNumberOfKidsHome(cursor.getInt(cursor.getColumnIndex("numberOfKidsHome")));
                ret.setApprovedCostOfLiving(cursor.getInt(cursor.getColumnIndex("approvedCostOfLiving")));
            }

            return ret;
        }
    }
}
