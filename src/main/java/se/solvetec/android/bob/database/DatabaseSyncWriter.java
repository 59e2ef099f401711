/*
 * Turns model lists into batches of DatabaseOperation and runs each batch as one database
 * transaction on a background loader. runOperations hands the batch to WriteCallbacks, which
 * creates a TransactionLoader that calls TransactionRunner. When the loader finishes, the listener
 * gets the error or null and the loader is destroyed. The URIs built for each batch are notified
 * only when the transaction commits and notify is true, which lets loaders observing them reload.
 */
package se.solvetec.android.bob.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.net.Uri;
import android.support.v4.app.LoaderManager;

import java.util.ArrayList;
import java.util.List;

import se.solvetec.android.bob.listeners.DatabaseErrorListener;
import se.solvetec.android.bob.models.BobYearModel;
import se.solvetec.android.bob.models.PersonalDetailsPeriod;
import se.solvetec.android.bob.models.income.Income;
import se.solvetec.android.bob.models.lists.IncomeList;
import se.solvetec.android.bob.models.lists.PersonalDetailsList;
import se.solvetec.android.bob.util.NotificationFactory;

public class DatabaseSyncWriter {

    /**
     * Package-visible so WriteCallbacks can destroy the loader when the batch finishes.
     */
    LoaderManager loaderManager;
    /**
     * Holds only the id of the latest batch; each WriteCallbacks keeps its own copy.
     */
    private int loaderId;
    /**
     * Read by WriteCallbacks as the context for the TransactionLoader it creates.
     */
    protected Context context;

    public DatabaseSyncWriter(LoaderManager loaderManager, Context context) {
        this.loaderManager = loaderManager;
        this.context = context;
    }

    private LoaderManager.LoaderCallbacks<SQLException> createCallbacks(int loaderId, List<DatabaseOperation> operations, DatabaseErrorListener callback, boolean notify, Uri[] uris) {
        return new WriteCallbacks(this, loaderId, operations, notify, uris, callback);
    }

    private List<DatabaseOperation> buildDeleteOperations(PersonalDetailsList personalDetailsList) {
        List<DatabaseOperation> operations = new ArrayList<>();
        for (PersonalDetailsPeriod detailsPeriod : personalDetailsList) {
            String where = String.format("%s = ?", "id");
            Object[] whereArgs = new Object[] { detailsPeriod.getId() };
            // The period's values are carried along, but a DELETE uses only the table and the id
            // condition.
            DatabaseOperation operation = new DatabaseOperation(OperationType.DELETE, "PersonalDetailsPeriod", detailsPeriod.getContentValues(), where, whereArgs);
            operations.add(operation);
        }
        return operations;
    }

    private void runOperations(List<DatabaseOperation> operations, DatabaseErrorListener callback, boolean notify, Uri[] uris) {
        // The loader id is derived from the batch, so the same batch replaces its previous loader.
        loaderId = operations.toString().hashCode();
        // Drops any loader still registered under this id, so restartLoader builds a new
        // TransactionLoader through these callbacks.
        loaderManager.destroyLoader(loaderId);
        LoaderManager.LoaderCallbacks<SQLException> loaderCallback = createCallbacks(loaderId, operations, callback, notify, uris);
        loaderManager.restartLoader(loaderId, null, loaderCallback);
    }

    private Uri[] buildUris(PersonalDetailsList list) {
        List<String> years = list.getYears();
        List<Uri> uris = new ArrayList<>(years.size());
        for (String year : years) {
            // Null years are skipped, so a list with one set year and one null year yields one
            // URI; an empty list yields an empty array, and nothing is notified.
            if (year != null) {
                uris.add(Uri.parse(NotificationFactory.getContentUriWithPath(PersonalDetailsPeriod.class, year)));
            }
        }
        Uri[] returnUris = new Uri[uris.size()];
        uris.toArray(returnUris);
        return returnUris;
    }

    public void saveIncomes(String year, IncomeList list, DatabaseErrorListener callback, boolean notify) {
        List<DatabaseOperation> operations = new ArrayList<>();

        for (Income income : list) {
            String where = String.format("%s = ?", "id");
            Object[] whereArgs = new Object[] { income.getId() };
            DatabaseOperation operation = new DatabaseOperation(OperationType.INSERT_OR_UPDATE, "income", income.getContentValues(), where, whereArgs);
            operations.add(operation);
        }

        // One URI for the given year, whatever years the incomes themselves hold.
        Uri[] uris = { Uri.parse(NotificationFactory.getContentUriWithPath(Income.class, year))};
        runOperations(operations, callback, notify, uris);
    }

    public void updateAnnual(String year, boolean annual, DatabaseErrorListener callback, boolean notify) {
        // A null or empty year runs nothing and never calls the listener.
        if(year != null && year.length() > 0) {
            List<DatabaseOperation> operations = new ArrayList<>();

            ContentValues values = new ContentValues();
            // The flag is stored as an integer, 1 for true and 0 for false.
            values.put("annual", (annual ? 1 : 0));

            String where = String.format("%s = ?", "year");
            Object[] whereArgs = new Object[] { year };
            DatabaseOperation operation = new DatabaseOperation(OperationType.UPDATE, "bobyear", values, where, whereArgs);
            operations.add(operation);

            Uri[] uris = { Uri.parse(NotificationFactory.getContentUriWithPath(BobYearModel.class, year))};
            runOperations(operations, callback, notify, uris);
        }
    }

    public void deletePersonalDetails(PersonalDetailsList personalDetailsList, DatabaseErrorListener callback, boolean notify) {
        // All deletes run in one transaction, so one failure rolls back every one of them.
        List<DatabaseOperation> operations = buildDeleteOperations(personalDetailsList);
        Uri[] uris = buildUris(personalDetailsList);
        runOperations(operations, callback, notify, uris);
    }

    public void savePersonalDetails(PersonalDetailsList list, DatabaseErrorListener callback, boolean notify, PersonalDetailsList relatedDeletions) {
        List<DatabaseOperation> operations = new ArrayList<>();

        if (relatedDeletions != null) {
            // Deletions go first in the same transaction, so if any later upsert fails, the
            // deletions are rolled back too.
            operations.addAll(buildDeleteOperations(relatedDeletions));
        }

        for (PersonalDetailsPeriod detailsPeriod : list) {
            String where = String.format("%s = ?", "id");
            Object[] whereArgs = new Object[] { detailsPeriod.getId() };
            DatabaseOperation operation = new DatabaseOperation(OperationType.INSERT_OR_UPDATE, "PersonalDetailsPeriod", detailsPeriod.getContentValues(), where, whereArgs);
            operations.add(operation);
        }

        // Only the saved list's years are notified, not those of relatedDeletions.
        Uri[] uris = buildUris(list);
        runOperations(operations, callback, notify, uris);
    }

}
