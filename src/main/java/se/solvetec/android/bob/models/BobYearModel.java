/*
 * Holds one year's data: whether incomes are entered as annual amounts, the personal details
 * periods and the incomes. Both lists are created lazily by their getters. ContentValues carry
 * only the year and the annual flag, while the Parcel form carries the superclass fields first,
 * then the flag and both lists. getTotalIncome weighs each income by its income type, looked up
 * for the year's user type, which getUserTypeForEntireYear derives from the periods.
 */
package se.solvetec.android.bob.models;

import android.content.ContentValues;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import se.solvetec.android.bob.util.IncomeTypeListProvider;
import se.solvetec.android.bob.util.JsonMapper;
import se.solvetec.android.bob.models.income.Income;
import se.solvetec.android.bob.models.income.IncomeType;
import se.solvetec.android.bob.models.lists.IncomeList;
import se.solvetec.android.bob.models.lists.IncomeTypeList;
import se.solvetec.android.bob.models.lists.PersonalDetailsList;

public class BobYearModel extends Model {
	private boolean annualIncome;
	private PersonalDetailsList personalDetailsPeriods;
	private IncomeList incomes;

	public BobYearModel(final String year) {
		super(year);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("year", year);
		// The flag is stored as 1 or 0, the same encoding the parcel uses.
		cv.put("annual", annualIncome ? 1 : 0);
		return cv;
	}

	public IncomeList getIncomes() {
		// Lazy creation means callers never get null and can add to the returned list directly,
		// even after setIncomes(null).
		if (incomes == null) {
			incomes = new IncomeList();
		}
		return incomes;
	}

	public PersonalDetailsList getPersonalDetailsPeriods() {
		if (personalDetailsPeriods == null) {
			personalDetailsPeriods = new PersonalDetailsList();
		}
		return personalDetailsPeriods;
	}

	public int getTotalEstimatedIncome() {
		return 0;
	}

	public long getTotalIncome(Context context) {
		// The income types depend on the user type derived from the current periods, so changing
		// the periods can change how incomes are weighed.
		IncomeTypeList incomeTypes = IncomeTypeListProvider.getInstance()
				.getIncomeTypeList(context,
						getUserTypeForEntireYear());
		long totalIncome = 0L;
		for (Income i : getIncomes()) {
			IncomeType incomeType = incomeTypes
					.getIncomeTypeForType(i.getType());
			// Incomes whose type name is "SM" count at 80 percent: a total of 10000 adds 8000, and
			// the compound assignment truncates the double product back to long. Incomes with no
			// matching type count in full.
			if (incomeType != null
					&& "SM".equals(incomeType.getType()
					.name())) {
				// annualIncome picks which amount each income contributes: its annual amount or
				// its total monthly amount.
				if (annualIncome) {
					totalIncome += i.getAnnualAmount() * 0.8;
				} else {
					totalIncome += i.getTotalMonthlyAmount() * 0.8;
				}
			} else {
				if (annualIncome) {
					totalIncome += i.getAnnualAmount();
				} else {
					totalIncome += i.getTotalMonthlyAmount();
				}
			}
		}
		return totalIncome;
	}

	/**
	 * We need to display if we should see the BOB for parents, students or
	 * both. This function calculate that based on how many periods we have and
	 * what they look like.
	 * 
	 * @return UserType representing the entire year
	 */
	public UserType getUserTypeForEntireYear() {
		// Reads the field directly, so no list is created here; with no periods the year counts as
		// MIXED.
		if (personalDetailsPeriods == null || personalDetailsPeriods.isEmpty()) {
			return UserType.MIXED;
		}
		boolean isParent = false;
		boolean isStudent = false;
		for (PersonalDetailsPeriod pdp : personalDetailsPeriods) {
			if (pdp.isParent()) {
				isParent = true;
			}
			if (pdp.isStudent()) {
				isStudent = true;
			}
			// Once both flags are set nothing later can change the result, so the loop stops.
			if (isStudent && isParent) {
				break;
			}
		}
		if (isStudent && isParent) {
			return UserType.MIXED;
		} else if (isParent) {
			return UserType.PARENT;
		} else {
			// Also reached when no period is marked parent or student, so such a year counts as
			// STUDENT.
			return UserType.STUDENT;
		}
	}

	public boolean isAnnualIncome() {
		return annualIncome;
	}

	public void setAnnualIncome(boolean isAnnual) {
		this.annualIncome = isAnnual;
	}

	public void setIncomes(final IncomeList incomes) {
		this.incomes = incomes;
	}

	public void setPersonalDetailsPeriods(final PersonalDetailsList periods) {
		this.personalDetailsPeriods = periods;
	}

	public String toJSON() {
		JsonMapper<BobYearModel> jsonMapper = new JsonMapper<BobYearModel>();
		return jsonMapper.toJson(this);
	}

	@Override
	public String toString() {
		return "Year: " + year + ", " + "annual: "
				+ (isAnnualIncome() ? "true" : "false");
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the Parcel constructor: superclass fields, annual flag, periods,
		// then incomes.
		super.writeToParcel(dest, flags);
		dest.writeInt(annualIncome ? 1 : 0);
		dest.writeList(personalDetailsPeriods);
		dest.writeList(incomes);
	}

	public static final Parcelable.Creator<BobYearModel> CREATOR =
			new Parcelable.Creator<BobYearModel>() {
				@Override
				public BobYearModel createFromParcel(Parcel in) {
					return new BobYearModel(in);
				}

				@Override
				public BobYearModel[] newArray(int size) {
					return new BobYearModel[size];
				}
			};

	private BobYearModel(Parcel in) {
		super(in);
		annualIncome = in.readInt() == 1;
		// Fresh lists are filled from the parcel, using the element classes' loaders to rebuild
		// each entry.
		personalDetailsPeriods = new PersonalDetailsList();
		in.readList(personalDetailsPeriods,
				PersonalDetailsPeriod.class.getClassLoader());
		incomes = new IncomeList();
		in.readList(incomes, Income.class.getClassLoader());
	}
}
