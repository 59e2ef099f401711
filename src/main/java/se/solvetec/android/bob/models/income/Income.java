package se.solvetec.android.bob.models.income;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import se.solvetec.android.bob.models.Model;
import se.solvetec.android.bob.models.income.IncomeType.Type;

/**
 * A class to contain income information for a year, either as an annual amount
 * or as amounts per month.
 */
public class Income extends Model
{
    /**
     * Rebuilds an Income through the package-private Parcel constructor, which must read fields in
     * the same order writeToParcel writes them.
     */
    public final static Parcelable.Creator<Income> CREATOR = new Parcelable.Creator<Income>()
    {
        @Override
        public Income createFromParcel(Parcel unparceledData)
        {
            return new Income(unparceledData);
        }

        @Override
        public Income[] newArray(int size)
        {
            return new Income[size];
        }
    };

    /**
     * Month numbers run 0 to 11 so they can be used directly as indexes; NONE is -1 and is never
     * stored in mMonths.
     */
    public enum Month
    {
        NONE(-1), JAN(0), FEB(1), MAR(2), APR(3), MAY(4), JUN(5), JUL(6), AUG(7), SEP(8), OCT(9), NOV(10), DEC(11);
        private int mMonthValue;

        private Month(final int month)
        {
            mMonthValue = month;
        }

        /**
         * Finds the month with the given number.
         *
         * @param month The month number, -1 gives NONE.
         * @return The matching Month or null if there is none.
         */
        public static Month monthFromNumber(int month)
        {
            // Stays null when no month matches, so numbers outside -1..11 give null rather than
            // NONE.
            Month rMonth = null;

            for (Month mMonth : Month.values())
            {
                if (month == mMonth.getMonthAsNumber())
                {
                    rMonth = mMonth;
                    break;
                }
            }

            return rMonth;
        }

        /**
         * Returns the number value that belongs to this Month.
         */
        public int getMonthAsNumber()
        {
            return mMonthValue;
        }

    }

    /**
     * Only the twelve real months, in calendar order; loops over this array rely on that order and
     * on NONE being left out.
     */
    private static final Month[] mMonths =
            {
                    Month.JAN, Month.FEB, Month.MAR,
                    Month.APR, Month.MAY, Month.JUN,
                    Month.JUL, Month.AUG, Month.SEP,
                    Month.OCT, Month.NOV, Month.DEC
            };

    private int id;

    private Type type;
    private String name;
    private long jan;
    private long feb;
    private long mar;
    private long apr;
    private long may;
    private long jun;
    private long jul;
    private long aug;
    private long sep;
    private long oct;
    private long nov;
    private long dec;
    private long annualAmount;

    /**
     * Recreates an Income from a parcel.
     *
     * @param data The parcel to read from.
     */
    Income(Parcel data)
    {
        super(data);

        id = data.readInt();

        // The type is stored by ordinal, so reordering or inserting values in Type changes what
        // old parcels decode to; an out-of-range ordinal throws.
        type = Type.values()[data.readInt()];
        name = data.readString();

        jan = data.readLong();
        feb = data.readLong();
        mar = data.readLong();
        apr = data.readLong();
        may = data.readLong();
        jun = data.readLong();
        jul = data.readLong();
        aug = data.readLong();
        sep = data.readLong();
        oct = data.readLong();
        nov = data.readLong();
        dec = data.readLong();
        annualAmount = data.readLong();
    }

    /**
     * Creates a new Income for the given year with no amounts set.
     *
     * @param year The year of the income.
     */
    public Income(String year, Type type, String name)
    {
        super(year);

        this.type = type;
        this.name = name;

        // -1 marks an Income not yet stored; getContentValues then leaves "id" out.
        id = -1;
        // -1 means "not entered", distinct from an entered 0; the same marker is given to every
        // month below.
        annualAmount = -1;

        for (Month month : mMonths)
            setAmountForMonth(-1, month);
    }

    /**
     * Creates a new Income of the given IncomeType for the given year.
     *
     * @param year The year of the income.
     */
    public Income(String year, IncomeType type)
    {
        this(year, type.getType(), type.getName());
    }

    /**
     * Returns true if the Month and the number match.
     */
    private static boolean isNumberEqualToMonth(final int number, Month mMonth)
    {
        boolean rValue = false;

        if (mMonth.getMonthAsNumber() == number)
            rValue = true;

        return rValue;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Sets the amount of the given month to the amount of the month before it. January
     * is given its own amount.
     *
     * @param month The month to fill in.
     */
    public void duplicateValuesFromPreviousMonth(final Month month)
    {
        int monthNumber = month.getMonthAsNumber();
        long amount;

        // For JAN (0) this becomes -1, which is clamped to 0 below, so January copies its own
        // amount and stays unchanged.
        monthNumber = monthNumber - 1; // Give back one number to check.

        if (monthNumber < 0) // If reached back in time before 0, make sure it does not blow up.
            monthNumber = 0;

        amount = getAmountForMonth(monthNumber);
        setAmountForMonth(amount, month);
    }

    @Override
    public boolean equals(Object o)
    {
        boolean rValue = false;

        // Equality, like hashCode, looks only at the type, so two incomes of the same type but
        // different years or amounts count as equal.
        if (o != null && o instanceof Income)
        {
            Income inc = (Income) o;

            if (inc.getType() == this.getType())
            {
                rValue = true;
            }
        }

        return rValue;
    }

    /**
     * Returns the amount income for the given month. Performs an integer comparison.
     *
     * @param monthAsNumber The month (0 to 11) to get the values from.
     * @return The amount for that month or -1 if the number is no month.
     */
    public long getAmountForMonth(final int monthAsNumber)
    {
        // Stays -1 for numbers outside 0..11, including NONE's -1, which is not in mMonths.
        long rValue = -1;

        for (Month month : mMonths)
        {
            if (isNumberEqualToMonth(monthAsNumber, month))
            {
                rValue = getAmountForMonth(month);
                break; // We are done with the search.
            }
        }

        return rValue;
    }

    /**
     * Gets the value of this Income month.
     *
     * @param month The month to get the amount from.
     * @return The amount for that month or -1 if it has not been set.
     */
    public long getAmountForMonth(Month month)
    {
        // NONE matches no case, so it gives -1, the same as an unset month.
        long rValue = -1;

        switch (month)
        {
            case JAN:
                rValue = getJan();
                break;
            case FEB:
                rValue = getFeb();
                break;
            case MAR:
                rValue = getMar();
                break;
            case APR:
                rValue = getApr();
                break;
            case MAY:
                rValue = getMay();
                break;
            case JUN:
                rValue = getJun();
                break;
            case JUL:
                rValue = getJul();
                break;
            case AUG:
                rValue = getAug();
                break;
            case SEP:
                rValue = getSep();
                break;
            case OCT:
                rValue = getOct();
                break;
            case NOV:
                rValue = getNov();
                break;
            case DEC:
                rValue = getDec();
                break;
        }

        return rValue;
    }

    /**
     * Returns the annual amount for this income, or 0 if it is not positive.
     */
    public long getAnnualAmount()
    {
        // Treats the -1 "not entered" marker and any negative value as 0.
        return annualAmount > 0 ? annualAmount : 0;
    }

    public long getApr()
    {
        return apr;
    }

    public long getAug()
    {
        return aug;
    }

    @Override
    public ContentValues getContentValues()
    {
        ContentValues vals = new ContentValues();

        // A new Income (id -1) leaves out the id so that storage can assign one.
        if (id != -1)
            vals.put("id", id);

        vals.put("year", year);

        // Type is stored by ordinal here too, so the order of Type values must stay fixed.
        vals.put("type", type.ordinal());
        vals.put("name", name);
        vals.put("annualamount", annualAmount);
        vals.put("jan", jan);
        vals.put("feb", feb);
        vals.put("mar", mar);
        vals.put("apr", apr);
        vals.put("may", may);
        vals.put("jun", jun);
        vals.put("jul", jul);
        vals.put("aug", aug);
        vals.put("sep", sep);
        vals.put("oct", oct);
        vals.put("nov", nov);
        vals.put("dec", dec);

        return vals;
    }

    public long getDec()
    {
        return dec;
    }

    /**
     * Returns the number of empty months starting from the given month. All months before that will be ignored.
     *
     * @param startingCheckFromMonth The first month to count; NONE gives 0.
     */
    public int getEmptyMonthsStartingFromMonth(Month startingCheckFromMonth)
    {
        int rValue = 0;

        // NONE (-1) would otherwise count every empty month, so it is handled separately and gives
        // 0.
        if (startingCheckFromMonth != Month.NONE)
        {
            int startingCheckValue = startingCheckFromMonth.getMonthAsNumber();

            for (Month mMonth : mMonths)
            {
                // Only the exact value -1 counts as empty; other negative values count as entered.
                if (getAmountForMonth(mMonth) == -1)
                    if (mMonth.getMonthAsNumber() >= startingCheckValue)
                        ++rValue;
            }
        }

        return rValue;
    }

    public long getFeb()
    {
        return feb;
    }

    public int getId()
    {
        return id;
    }

    public long getJan()
    {
        return jan;
    }

    public long getJul()
    {
        return jul;
    }

    public long getJun()
    {
        return jun;
    }

    /**
     * Returns the last entered month value. All non-entered have a value of -1. Returns NONE if no valid month is found.
     */
    public Month getLastEnteredMonth()
    {
        Month rMonth = Month.NONE;

        for (Month mMonth : mMonths)
        {
            final long value = getAmountForMonth(mMonth);

            // If the month has a value. Set as the month to return. Since we step in order of month,
            // we will end up with the last month with an entry.
            if (value >= 0)
                rMonth = mMonth;
        }

        return rMonth;
    }

    public long getMar()
    {
        return mar;
    }

    public long getMay()
    {
        return may;
    }

    public String getName()
    {
        return name;
    }

    public long getNov()
    {
        return nov;
    }

    public long getOct()
    {
        return oct;
    }

    public long getSep()
    {
        return sep;
    }

    /**
     * Returns the calculated total monthly amount of an entered income. Sums
     * up all positive monthly values in the Income.
     */
    public long getTotalMonthlyAmount()
    {
        long totalValue = 0;

        for (Month month : mMonths)
        {
            final long amount = getAmountForMonth(month);
            // Negative values, including the -1 "not entered" marker, add nothing; for example
            // 100, -1 and 50 sum to 150.
            totalValue += amount > 0 ? amount : 0;
        }

        return totalValue;
    }

    public Type getType()
    {
        return type;
    }

    /**
     * Returns true if the annual value of this income is not -1. The value is -1 by
     * default, to avoid confusion between null and 0.
     */
    public boolean hasAnnualValue()
    {
        return annualAmount != -1;
    }

    /**
     * Checks if any months has a monthly value.
     *
     * @return {@code True} if at least one month has a value. {@code False} if
     * all fields are empty.
     */
    public boolean hasMonthlyValues()
    {
        boolean rValue = false;

        // True when fewer than all 12 months are -1, so one entered 0 is enough.
        if (getEmptyMonthsStartingFromMonth(Month.JAN) != mMonths.length)
            rValue = true;

        return rValue;
    }

    /**
     * Checks if a month has a value. To check not for a Month object, but for a month represented
     * just as an integer.
     *
     * @param month The month number, 0 to 11.
     */
    public boolean hasValueForMonth(final int month)
    {
        return getAmountForMonth(month) != -1;
    }

    /**
     * Checks if the given month has a value.
     *
     * @param month The month to check.
     */
    public boolean hasValueForMonth(Month month)
    {
        return getAmountForMonth(month) != -1;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        // Based only on the type, matching equals.
        return prime + ((getType() == null) ? 0 : getType().hashCode());
    }

    /**
     * Sets the amount for a certain month. If the month does not represent an actual month
     * no values get overwritten.
     *
     * @param amount The amount to set to this month.
     * @param month  The month to set it to.
     */
    public void setAmountForMonth(long amount, Month month)
    {
        // NONE matches no case, so nothing is written.
        switch (month)
        {
            case JAN:
                setJan(amount);
                break;
            case FEB:
                setFeb(amount);
                break;
            case MAR:
                setMar(amount);
                break;
            case APR:
                setApr(amount);
                break;
            case MAY:
                setMay(amount);
                break;
            case JUN:
                setJun(amount);
                break;
            case JUL:
                setJul(amount);
                break;
            case AUG:
                setAug(amount);
                break;
            case SEP:
                setSep(amount);
                break;
            case OCT:
                setOct(amount);
                break;
            case NOV:
                setNov(amount);
                break;
            case DEC:
                setDec(amount);
                break;
        }
    }

    /**
     * Set the annual amount for this income.
     *
     * @param annualAmount The annual amount.
     */
    public void setAnnualAmount(long annualAmount)
    {
        this.annualAmount = annualAmount;
    }

    public void setApr(long apr)
    {
        this.apr = apr;
    }

    public void setAug(long aug)
    {
        this.aug = aug;
    }

    public void setDec(long dec)
    {
        this.dec = dec;
    }

    public void setFeb(long feb)
    {
        this.feb = feb;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setJan(long jan)
    {
        this.jan = jan;
    }

    public void setJul(long jul)
    {
        this.jul = jul;
    }

    public void setJun(long jun)
    {
        this.jun = jun;
    }

    public void setMar(long mar)
    {
        this.mar = mar;
    }

    public void setMay(long may)
    {
        this.may = may;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setNov(long nov)
    {
        this.nov = nov;
    }

    public void setOct(long oct)
    {
        this.oct = oct;
    }

    public void setSep(long sep)
    {
        this.sep = sep;
    }

    public void setType(Type type)
    {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel parceledData, int flags)
    {
        // The base class writes first, matching the order in which the Parcel constructor reads.
        super.writeToParcel(parceledData, flags);

        parceledData.writeInt(id);

        parceledData.writeInt(type.ordinal());
        parceledData.writeString(name);
        parceledData.writeLong(jan);
        parceledData.writeLong(feb);
        parceledData.writeLong(mar);
        parceledData.writeLong(apr);
        parceledData.writeLong(may);
        parceledData.writeLong(jun);
        parceledData.writeLong(jul);
        parceledData.writeLong(aug);
        parceledData.writeLong(sep);
        parceledData.writeLong(oct);
        parceledData.writeLong(nov);
        parceledData.writeLong(dec);
        parceledData.writeLong(annualAmount);
    }
}
