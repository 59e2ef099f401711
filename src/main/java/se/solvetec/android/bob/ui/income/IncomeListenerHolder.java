/*
 * Only keeps a reference to its owning MyIncomesAdapter; no behavior.
 */
package se.solvetec.android.bob.ui.income;

class IncomeListenerHolder {
	final MyIncomesAdapter owner;
	
	IncomeListenerHolder(MyIncomesAdapter owner) {
		this.owner = owner;
	}
}
