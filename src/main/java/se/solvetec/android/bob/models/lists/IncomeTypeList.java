/*
 * Extends an ArrayList of IncomeType with lookups by IncomeType.Type, each a linear scan that
 * stops at the first match and treats a null type as not found.
 */
package se.solvetec.android.bob.models.lists;

import java.util.ArrayList;

import se.solvetec.android.bob.models.income.IncomeType;

public class IncomeTypeList extends ArrayList<IncomeType> {

    public boolean containsIncomeType(IncomeType.Type type){
        boolean result = false;

        if(type != null){
            for(IncomeType incomeType : this){
                if(type.equals(incomeType.getType())){
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Skips null elements and returns null when nothing matches.
     */
    public IncomeType getIncomeTypeForType(IncomeType.Type type) {
        IncomeType result = null;

        if(type != null){
            for(IncomeType incomeType : this){
                if(incomeType != null && type.equals(incomeType.getType())){
                    result = incomeType;
                    break;
                }
            }
        }

        return result;
    }

}
