/*
 * Starts a cursor loader that reads bobyear rows for one year, turns each row into a BobYearModel
 * through YearBuilder and passes the list to a LoadCallback. load derives a per-year loader id,
 * picks the by-year query with the year as its only argument and collects three content URIs for
 * that year to observe. ModelLoader.initLoader does the rest.
 */
package se.solvetec.android.bob.loaders;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.LoaderManager;

import se.solvetec.android.bob.sql.BobYearTable;
import se.solvetec.android.bob.util.NotificationFactory;
import se.solvetec.android.bob.models.BobYearModel;
import se.solvetec.android.bob.models.PersonalDetailsPeriod;
import se.solvetec.android.bob.models.builders.YearBuilder;
import se.solvetec.android.bob.models.income.Income;

/**
 * Loads BobYearModels by year. Will reload on updates of either
 * BobYearModel, Income or PersonalDetailsPeriod
 */
public class BobYearLoader extends ModelLoader<BobYearModel> {

  public BobYearLoader(final LoaderManager loaderManager, final Context context) {
    super(loaderManager, context);
  }

  /**
   * One id per year, so with initLoader a later call for a different year gets its own query.
   */
  private int getLoaderId(String year) {
    return (BobYearModel.class.getSimpleName() + year).hashCode();
  }

  private void startLoad(int loaderId, String query, Object[] args, LoadCallback<BobYearModel> callback, Uri[] observedUris) {
    // initLoader reuses a loader already registered under the same id, so repeating load for the
    // same year keeps the first query instead of building a new one.
    super.initLoader(loaderId, query, args, new YearBuilder.Builder(context), callback, observedUris);
  }

  private Uri[] getUris(String year) {
    return new Uri[]{
            Uri.parse(NotificationFactory.getContentUriWithPath(BobYearModel.class, year)),
            Uri.parse(NotificationFactory.getContentUriWithPath(PersonalDetailsPeriod.class, year)),
            Uri.parse(NotificationFactory.getContentUriWithPath(Income.class, year)),
    };
  }

  public void load(final String year, final LoadCallback<BobYearModel> callback) {
    startLoad(getLoaderId(year), BobYearTable.SELECT_ROWS_BY_YEAR, new Object[]{year}, callback, getUris(year));
  }
}
