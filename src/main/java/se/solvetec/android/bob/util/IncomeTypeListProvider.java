/*
 * Hands out one shared IncomeTypeList for a user type, built through IncomeTypeListFactory and
 * cached until a call asks for a different user type, at which point it is rebuilt.
 */
package se.solvetec.android.bob.util;

import android.content.Context;

import se.solvetec.android.bob.models.UserType;
import se.solvetec.android.bob.models.income.IncomeTypeListFactory;
import se.solvetec.android.bob.models.lists.IncomeTypeList;

public class IncomeTypeListProvider {
	
	private IncomeTypeList incomeTypes;
	private UserType userType;
	
	private static IncomeTypeListProvider instance;
	
	public static IncomeTypeListProvider getInstance() {
		if (instance == null) {
			instance = new IncomeTypeListProvider();
		}
		return instance;
	}
	
	public IncomeTypeList getIncomeTypeList(Context ctx, UserType userType) {
		// The context is only used on a rebuild, and only the last list is kept, so alternating
		// user types rebuilds on every call.
		if (this.incomeTypes == null || this.userType != userType) {
			this.userType = userType;
			
			switch (this.userType) {
				case STUDENT:
					incomeTypes = new IncomeTypeListFactory(ctx).getIncomesForStudent();
					break;
				case PARENT:
					incomeTypes = new IncomeTypeListFactory(ctx).getIncomesForParent();
					break;
				case MIXED:
					incomeTypes = new IncomeTypeListFactory(ctx).getIncomesForMixed();
					break;
				// INVALID yields an empty list rather than null, so type lookups simply find
				// nothing.
				case INVALID:
					incomeTypes = new IncomeTypeList();
					
			}
		}
		
		return incomeTypes;
	}

	
	
}
