/*
 * An empty interface with no methods; implementing it requires nothing.
 */
package se.solvetec.android.bob.ui.income;

public interface IncomeSelectionListener {
}
