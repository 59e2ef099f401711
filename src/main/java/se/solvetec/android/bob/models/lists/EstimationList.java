/*
 * Extends an ArrayList of Estimation with aggregate reads that skip null entries and negative
 * values.
 */
package se.solvetec.android.bob.models.lists;

import java.util.ArrayList;

import se.solvetec.android.bob.models.Estimation;

public class EstimationList extends ArrayList<Estimation> {

	/**
	 * Keeps the month count of the last element whose value is zero or more, not a sum or maximum;
	 * an empty list gives 0.
	 */
	public int getEstimatedMonhts(){
		int estimate = 0;

		for(Estimation estimation : this){

			if( estimation != null && estimation.getEstimatedMonths() >= 0){
				estimate = estimation.getEstimatedMonths();
			}

		}

		return estimate;

	}

	/**
	 * Sums the non-negative totals, so entries 5, -1 and 7 give 12.
	 */
	public long getTotalEstimation(){

		long result = 0L;

		for(Estimation estimation : this){

			if(estimation != null && estimation.getTotalEstimation() >= 0L){
				result = result + estimation.getTotalEstimation();
			}
		}

		return result;

	}

	public long getTotalMonthlyEstimation(){

		long result = 0L;

		for(Estimation estimation : this){

			if(estimation != null && estimation.getMonthlyEstimation() >= 0L){
				result = result + estimation.getMonthlyEstimation();
			}

		}

		return result;

	}

}
