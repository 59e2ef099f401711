/*
 * One period of a year's personal details: an inclusive month range, parent and student flags, a
 * monthly amount, approved cost of living and kid counts, plus an id that is -1 until one is set.
 * It is written as ContentValues, which leave the id out while it is -1, and as a Parcel after the
 * superclass fields. newCopyOfPeriod copies a period without its id, while selectablePeriod keeps
 * the id in a SelectablePersonalDetailPeriod. equals and hashCode look only at the start month,
 * whereas match also compares the end month and year.
 */
package se.solvetec.android.bob.models;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import se.solvetec.android.bob.ui.details.SelectablePersonalDetailPeriod;

public class PersonalDetailsPeriod extends Model {
	private int id;
	private boolean parent, student;
	private int periodStartMonth;
	private int periodEndMonth;
	private int bobPerMonth;
	private int approvedCostOfLiving;
	private int numberOfKids;
	private int numberOfKidsHome;

	public PersonalDetailsPeriod(final String year) {
		super(year);
		// -1 marks a period without an id; getContentValues then leaves the id key out.
		this.id = -1;
	}

	// TODO: Move this somewhere else!
	/**
	 * Creates a new copy of the provided period WITHOUT any id.
	 * 
	 * @return copy of the period, with the id=-1
	 */
	public static PersonalDetailsPeriod newCopyOfPeriod(
			final PersonalDetailsPeriod period) {
		// The copy keeps id -1 from the constructor, so writing it out omits the id.
		PersonalDetailsPeriod newCopy = new PersonalDetailsPeriod(
				period.getYear());
		newCopy.setParent(period.isParent());
		newCopy.setStudent(period.isStudent());
		newCopy.setApprovedCostOfLiving(period.getApprovedCostOfLiving());
		newCopy.setNumberOfKids(period.getNumberOfKids());
		newCopy.setPeriodStartMonth(period.getPeriodStartMonth());
		newCopy.setPeriodEndMonth(period.getPeriodEndMonth());
		newCopy.setBobPerMonth(period.getBobPerMonth());
		newCopy.setNumberOfKidsHome(period.getNumberOfKidsHome());
		return newCopy;
	}

	public static SelectablePersonalDetailPeriod selectablePeriod(
			final PersonalDetailsPeriod period) {
		// Unlike newCopyOfPeriod this also carries the id over.
		SelectablePersonalDetailPeriod newPeriod = new SelectablePersonalDetailPeriod(
				period.getYear());
		newPeriod.setParent(period.isParent());
		newPeriod.setStudent(period.isStudent());
		newPeriod.setApprovedCostOfLiving(period.getApprovedCostOfLiving());
		newPeriod.setNumberOfKids(period.getNumberOfKids());
		newPeriod.setPeriodStartMonth(period.getPeriodStartMonth());
		newPeriod.setPeriodEndMonth(period.getPeriodEndMonth());
		newPeriod.setBobPerMonth(period.getBobPerMonth());
		newPeriod.setNumberOfKidsHome(period.getNumberOfKidsHome());
		newPeriod.setId(period.getId());
		return newPeriod;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(final Object o) {
		// Equality uses only the start month, so two periods starting in month 3 are equal even
		// with different years or end months; this governs list contains and remove and hash-based
		// sets.
		return o != null && o instanceof PersonalDetailsPeriod
				&& periodStartMonth == ((PersonalDetailsPeriod) o)
				.getPeriodStartMonth();
	}

	public int getApprovedCostOfLiving() {
		return approvedCostOfLiving;
	}

	public int getBobPerMonth() {
		return bobPerMonth;
	}

	/**
	 * @return a {@link ContentValues} instance generated from the period's fields
	 */
	@Override
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		// With id -1 the values hold no id key at all.
		if (id != -1) {
			cv.put("id", id);
		}
		cv.put("year", year);
		cv.put("bobPerMonth", bobPerMonth);
		cv.put("periodStart", periodStartMonth);
		cv.put("periodEnd", periodEndMonth);
		cv.put("student", student ? 1 : 0);
		cv.put("parent", parent ? 1 : 0);
		cv.put("numberOfKids", numberOfKids);
		cv.put("numberOfKidsHome", numberOfKidsHome);
		cv.put("approvedCostOfLiving", approvedCostOfLiving);
		return cv;
	}

	public int getId() {
		return id;
	}

	public int getNumberOfKids() {
		return numberOfKids;
	}

	/**
	 * Derived from the two counts: 4 kids with 1 at home gives 3.
	 */
	public int getNumberOfKidsAway() {
		return getNumberOfKids() - getNumberOfKidsHome();
	}

	public int getNumberOfKidsHome() {
		return numberOfKidsHome;
	}

	public int getPeriodEndMonth() {
		return periodEndMonth;
	}

	public int getPeriodLength(){
		// The range is inclusive: start 3 and end 5 give 3 months, and equal start and end give 1.
		return periodEndMonth-periodStartMonth+1;
	}

	public int getPeriodStartMonth() {
		return periodStartMonth;
	}

	public UserType getUserType() {
		// Same precedence as the year level: both flags give MIXED, and neither flag falls through
		// to STUDENT.
		if (parent && student) {
			return UserType.MIXED;
		} else if (parent) {
			return UserType.PARENT;
		} else {
			return UserType.STUDENT;
		}
	}

	@Override
	public String getYear() {
		return year;
	}

	@Override
	public int hashCode() {
		// Depends only on the start month, as equals does, so equal periods get equal hash codes.
		return 31 + periodStartMonth;
	}

	public boolean isParent() {
		return parent;
	}

	public boolean isStudent() {
		return student;
	}

	public boolean match(final PersonalDetailsPeriod other) {
		// Stricter than equals, comparing start month, end month and year; other must have a
		// non-null year or the equals call throws.
		return other.getPeriodStartMonth() == periodStartMonth
				&& other.getPeriodEndMonth() == periodEndMonth
				&& other.getYear().equals(year);
	}

	public void setApprovedCostOfLiving(int approvedCostOfLiving) {
		this.approvedCostOfLiving = approvedCostOfLiving;
	}

	public void setBobPerMonth(int bobPerMonth) {
		this.bobPerMonth = bobPerMonth;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNumberOfKids(int numberOfKids) {
		this.numberOfKids = numberOfKids;
	}

	public void setNumberOfKidsHome(int numberOfKidsHome) {
		this.numberOfKidsHome = numberOfKidsHome;
	}

	public void setParent(boolean parent) {
		this.parent = parent;
	}

	public void setPeriodEndMonth(int periodEndMonth) {
		this.periodEndMonth = periodEndMonth;
	}

	public void setPeriodStartMonth(int periodStartMonth) {
		this.periodStartMonth = periodStartMonth;
	}

	public void setStudent(boolean student) {
		this.student = student;
	}

	@Override
	public void setYear(String year) {
		this.year = year;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the Parcel constructor: superclass fields, id, start, end,
		// student, parent, bobPerMonth, kids, kids at home, approved cost of living.
		super.writeToParcel(dest, flags);
		dest.writeInt(id);
		dest.writeInt(periodStartMonth);
		dest.writeInt(periodEndMonth);
		dest.writeInt(student ? 1 : 0);
		dest.writeInt(parent ? 1 : 0);
		dest.writeInt(bobPerMonth);
		dest.writeInt(numberOfKids);
		dest.writeInt(numberOfKidsHome);
		dest.writeInt(approvedCostOfLiving);
	}

	public static final Parcelable.Creator<PersonalDetailsPeriod> CREATOR =
			new Parcelable.Creator<PersonalDetailsPeriod>() {
				@Override
				public PersonalDetailsPeriod createFromParcel(Parcel in) {
					return new PersonalDetailsPeriod(in);
				}

				@Override
				public PersonalDetailsPeriod[] newArray(int size) {
					return new PersonalDetailsPeriod[size];
				}
			};

	private PersonalDetailsPeriod(Parcel in) {
		super(in);
		id = in.readInt();
		periodStartMonth = in.readInt();
		periodEndMonth = in.readInt();
		// Student is read before parent, the same order writeToParcel uses; the two are easy to
		// swap by mistake.
		student = in.readInt() == 1;
		parent = in.readInt() == 1;
		bobPerMonth = in.readInt();
		numberOfKids = in.readInt();
		numberOfKidsHome = in.readInt();
		approvedCostOfLiving = in.readInt();
	}
}
