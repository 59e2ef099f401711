/*
 * Loads income rows for one year, sorted by year, as Income models built by IncomeBuilder and
 * delivered to a LoadCallback. Only the Income content URI for that year is observed.
 */
package se.solvetec.android.bob.loaders;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.LoaderManager;

import se.solvetec.android.bob.sql.IncomeTable;
import se.solvetec.android.bob.util.NotificationFactory;
import se.solvetec.android.bob.models.builders.IncomeBuilder;
import se.solvetec.android.bob.models.income.Income;

public class IncomeLoader extends ModelLoader<Income> {

  public IncomeLoader(final LoaderManager loaderManager, final Context context) {
    super(loaderManager, context);
  }

  private int getLoaderId(String year) {
    // For year Y the hashed key is "IncomeY", so each year gets its own loader while repeat calls
    // for the same year map to the same id.
    return (Income.class.getSimpleName() + year).hashCode();
  }

  private void startLoad(int loaderId, String query, Object[] args, LoadCallback<Income> callback, Uri[] observedUris) {
    super.initLoader(loaderId, query, args, new IncomeBuilder.Builder(context), callback, observedUris);
  }

  private Uri[] getUris(String year) {
    return new Uri[]{
            Uri.parse(NotificationFactory.getContentUriWithPath(Income.class, year)),
    };
  }

  public void load(final String year, final LoadCallback<Income> callback) {
    startLoad(getLoaderId(year), IncomeTable.SELECT_BY_YEAR, new Object[]{year}, callback, getUris(year));
  }


}
