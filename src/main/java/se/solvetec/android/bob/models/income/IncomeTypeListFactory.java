package se.solvetec.android.bob.models.income;

import android.content.Context;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.models.Estimation.EstimationType;
import se.solvetec.android.bob.models.income.IncomeType.Type;
import se.solvetec.android.bob.models.lists.IncomeTypeList;
import se.solvetec.android.bob.widget.InfoDialogData;

/**
 * Factory for getting the income type lists and objects.
 */
public class IncomeTypeListFactory
{
    /**
     * Per-instance rather than static because the info texts come from the Context passed to the
     * constructor.
     */
    public final IncomeType INCOME_TYPE_LON;
    public final IncomeType INCOME_TYPE_AE;
    public final IncomeType INCOME_TYPE_SM;
    public final IncomeType INCOME_TYPE_SP;
    public final IncomeType INCOME_TYPE_OI;
    public final IncomeType INCOME_TYPE_FP;

    /**
     * Constructor.
     * Initialize income types with data.
     *
     * @param ctx The context used to look up the info texts.
     */
    public IncomeTypeListFactory(final Context ctx)
    {
        // setInfo returns the same object, so it can be chained onto the constructor.
        INCOME_TYPE_LON =  new IncomeType(Type.LON, "Lön", EstimationType.MEAN)
                .setInfo(new InfoDialogData(ctx.getString(R.string.income_info_lon_title), ctx.getString(R.string.income_info_lon_content), null, null, R.drawable.ic_info));

        INCOME_TYPE_AE = new IncomeType(Type.AE, "A-kassa", EstimationType.NONE);

        INCOME_TYPE_SM = new IncomeType(Type.SM, "Studiebidrag/Studiestartstöd", EstimationType.CONSTANT)
                .setInfo(new InfoDialogData(null, ctx.getString(R.string.income_info_student), null, null, R.drawable.ic_info));
        // Called separately, but it changes the same object already assigned, so the field keeps
        // the 0.8 deduction.
        INCOME_TYPE_SM.setTaxDeduction(0.8f);

        INCOME_TYPE_SP = new IncomeType (Type.SP, "Sjukpenning", EstimationType.NONE);

        INCOME_TYPE_OI = new IncomeType(Type.OI, "Övriga inkomster", EstimationType.NONE)
                .setInfo(new InfoDialogData(ctx.getString(R.string.income_info_oi_title), ctx.getString(R.string.income_info_oi_content), null, null, R.drawable.ic_info));

        INCOME_TYPE_FP = new IncomeType(Type.FP, "Föräldrapenning", EstimationType.MEAN);
    }

    public IncomeType getIncomeTypeForType(final Type incomeType)
    {
        // UNKNOWN matches no case and gives null.
        IncomeType rIncomeType = null;

        // Throws NullPointerException when incomeType is null.
        switch (incomeType) {
            case LON:
                rIncomeType = INCOME_TYPE_LON;
                break;
            case AE:
                rIncomeType = INCOME_TYPE_AE;
                break;
            case SM:
                rIncomeType = INCOME_TYPE_SM;
                break;
            case SP:
                rIncomeType = INCOME_TYPE_SP;
                break;
            case FP:
                rIncomeType = INCOME_TYPE_FP;
                break;
            case OI:
                rIncomeType = INCOME_TYPE_OI;
                break;
        }

        return rIncomeType;
    }

    /**
     * Gets a list of incomes that a "mixed" timeline (Where the users does not stop work to
     * study or take parental leave) is allowed to use in the program.
     */
    public IncomeTypeList getIncomesForMixed()
    {
        // A new list on each call, but the entries are the shared instances, so changing one
        // affects every list that holds it.
        IncomeTypeList mTypes = new IncomeTypeList();

        mTypes.add(INCOME_TYPE_LON);
        mTypes.add(INCOME_TYPE_AE);
        mTypes.add(INCOME_TYPE_SM);
        mTypes.add(INCOME_TYPE_SP);
        mTypes.add(INCOME_TYPE_FP);
        mTypes.add(INCOME_TYPE_OI);

        return mTypes;
    }

    /**
     * Gets a list of incomes that a parent is allowed to use in the program.
     */
    public IncomeTypeList getIncomesForParent()
    {
        // Same as the mixed list but without SM.
        IncomeTypeList mTypes = new IncomeTypeList();

        mTypes.add(INCOME_TYPE_LON);
        mTypes.add(INCOME_TYPE_AE);
        mTypes.add(INCOME_TYPE_SP);
        mTypes.add(INCOME_TYPE_FP);
        mTypes.add(INCOME_TYPE_OI);

        return mTypes;
    }

    /**
     * Gets a list of incomes that a student timeline is allowed to use in the program.
     */
    public IncomeTypeList getIncomesForStudent()
    {
        // Same as the mixed list but without FP.
        IncomeTypeList mTypes = new IncomeTypeList();

        mTypes.add(INCOME_TYPE_LON);
        mTypes.add(INCOME_TYPE_AE);
        mTypes.add(INCOME_TYPE_SM);
        mTypes.add(INCOME_TYPE_SP);
        mTypes.add(INCOME_TYPE_OI);

        return mTypes;
    }
}
