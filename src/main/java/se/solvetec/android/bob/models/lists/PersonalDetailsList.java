/*
 * Wraps an ArrayList of PersonalDetailsPeriod with queries by year, month and user type, and with
 * removal by match. The queries read each period's year, month range, user type and monthly value,
 * and removal compares with PersonalDetailsPeriod.match rather than equals.
 */
package se.solvetec.android.bob.models.lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import se.solvetec.android.bob.models.PersonalDetailsPeriod;
import se.solvetec.android.bob.models.UserType;

public class PersonalDetailsList extends ArrayList<PersonalDetailsPeriod> {

    public PersonalDetailsList(){
        super();
    }

    public PersonalDetailsList(int initialCapacity){
        super(initialCapacity);
    }

    public PersonalDetailsList(Collection<? extends PersonalDetailsPeriod> collection){
        super(collection);
    }

    /**
     * Returns null for an empty list, otherwise PARENT unless any non-null period is STUDENT or
     * MIXED, both of which map to STUDENT.
     */
    public UserType getUserTypeForAllPeriods(){
        UserType userType = null;

        if( ! isEmpty() ){
            userType = UserType.PARENT;
            for(PersonalDetailsPeriod period : this){
                if(period != null){
                    if(UserType.STUDENT.equals(period.getUserType()) || UserType.MIXED.equals(period.getUserType())){
                        userType = UserType.STUDENT;
                        break;
                    }
                }
            }
        }

        return userType;
    }

    /**
     * Adds a year each time the year changes from one period to the next, and adds the final year
     * only if it is not already present; periods with years A, A, B, A give [A, B].
     */
    public List<String> getYears() {
        List<String> result;

        if(isEmpty()){
            result = new ArrayList<String>();
        } else {

            result = new ArrayList<String>();
            PersonalDetailsPeriod first = this.get(0);
            String currentYear = first.getYear();

            for(PersonalDetailsPeriod period : this){
                if( ! currentYear.equals(period.getYear())){
                    result.add(currentYear);
                    currentYear = period.getYear();
                }
            }

            if(currentYear != null && currentYear.length() > 0 && ! result.contains(currentYear)){
                result.add(currentYear);
            }
        }

        return result;
    }

    /**
     * True only when some period of that year has a monthly value above zero; a null or empty year
     * gives false.
     */
    public boolean hasBobValueForYear(String year){
        boolean result = false;

        if(year != null && year.length() != 0){
            for(PersonalDetailsPeriod period : this){

                if(year.equals(period.getYear()) && period.getBobPerMonth() > 0){
                    result = true;
                    break;
                }

            }
        }

        return result;
    }

    /**
     * Compares with PersonalDetailsPeriod.equals, while removePeriod uses match.
     */
    public boolean periodExists(PersonalDetailsPeriod newPeriod){
        boolean result = false;

        if(newPeriod != null){
            for(PersonalDetailsPeriod period : this){
                if(newPeriod.equals(period)){
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Checks whether the month falls inside any period of that year, with start and end months
     * both inclusive: a period from 3 to 5 makes 3, 4 and 5 busy.
     */
    public boolean periodIsBusy(String year, int periodAsInt){
        boolean result = false;

        if(year != null && year.length() > 0){
            for(PersonalDetailsPeriod period : this){
                if(year.equals(period.getYear())) {
                    if(periodAsInt >= period.getPeriodStartMonth() && periodAsInt <= period.getPeriodEndMonth()){
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Removes only the first period for which match returns true; any further matches stay in the
     * list.
     */
    public void removePeriod(PersonalDetailsPeriod personalDetailsPeriodToBeRemoved){
        for(Iterator<PersonalDetailsPeriod> iterator = this.iterator(); iterator.hasNext();){
            PersonalDetailsPeriod tmp = iterator.next();
            if(tmp.match(personalDetailsPeriodToBeRemoved)){
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Calls removePeriod once per given element, so each given period removes at most one matching
     * entry.
     */
    public void removePeriods(PersonalDetailsList personalDetailsPeriods) {
        for(int i = 0; i < personalDetailsPeriods.size(); i++){
            removePeriod(personalDetailsPeriods.get(i));
        }
    }

}
