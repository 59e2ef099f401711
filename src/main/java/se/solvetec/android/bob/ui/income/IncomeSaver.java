package se.solvetec.android.bob.ui.income;

import android.content.Context;
import android.database.SQLException;
import android.support.v4.app.LoaderManager;

import se.solvetec.android.bob.database.DatabaseSyncWriter;
import se.solvetec.android.bob.listeners.DatabaseErrorListener;
import se.solvetec.android.bob.models.lists.IncomeList;

/**
 * Saves the incomes of a year, then its annual flag, and reports to the listener after the second
 * write, or at the first error.
 */
class IncomeSaver implements DatabaseErrorListener {
	final DatabaseSyncWriter writer;
	final String year;
	final boolean annual;
	final DatabaseErrorListener listener;

	/**
	 * annual is the flag written for the year after the incomes; IncomeDetailActivity passes
	 * false.
	 */
	IncomeSaver(LoaderManager loaderManager, Context context, String year, boolean annual, DatabaseErrorListener listener) {
		this.writer = new DatabaseSyncWriter(loaderManager, context);
		this.year = year;
		this.annual = annual;
		this.listener = listener;
	}

	void save(IncomeList incomes) {
		// This saver listens to the first write so that it can start the second.
		writer.saveIncomes(year, incomes, this, true);
	}

	@Override
	public void onError(SQLException e) {
		// Called with null when the incomes were stored.
		if (e == null) {
			// The annual flag is written only after the incomes are stored, so a failed income
			// write never changes it. The result of this write, null or an error, goes straight to
			// the caller.
			writer.updateAnnual(year, annual, listener, true);
		} else {
			listener.onError(e);
		}
	}
}
