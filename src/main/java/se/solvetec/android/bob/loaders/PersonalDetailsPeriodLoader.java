/*
 * Loads every PersonalDetailsPeriod row, newest year first and in period start order within a
 * year, building models through PersonalDetailsPeriodBuilder. It observes the class-wide content
 * URI.
 */
package se.solvetec.android.bob.loaders;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.LoaderManager;

import se.solvetec.android.bob.sql.PersonalDetailsPeriodTable;
import se.solvetec.android.bob.util.NotificationFactory;
import se.solvetec.android.bob.models.PersonalDetailsPeriod;
import se.solvetec.android.bob.models.builders.PersonalDetailsPeriodBuilder;

public class PersonalDetailsPeriodLoader extends ModelLoader<PersonalDetailsPeriod> {

  public PersonalDetailsPeriodLoader(final LoaderManager loaderManager, final Context context) {
    super(loaderManager, context);
  }

  /**
   * One fixed id derived from the class name; load takes no parameters, so initLoader can reuse
   * the same loader on every call.
   */
  private final static int LOADER_ID = PersonalDetailsPeriod.class.getSimpleName().hashCode();


  private void startLoad(int loaderId, String query, Object[] args, LoadCallback<PersonalDetailsPeriod> callback, Uri[] observedUris) {
    super.initLoader(loaderId, query, args, new PersonalDetailsPeriodBuilder.Builder(context), callback, observedUris);
  }

  private Uri[] getUris() {
    return new Uri[]{
            Uri.parse(NotificationFactory.getContentUri(PersonalDetailsPeriod.class))
    };
  }


  /**
   * Starts loader to fetch PersonalDetailsPeriods
   *
   * @param callback callback
   */
  public void load(final LoadCallback<PersonalDetailsPeriod> callback) {
    // Null args because SELECT_ALL has no placeholders.
    startLoad(LOADER_ID, PersonalDetailsPeriodTable.SELECT_ALL, null, callback, getUris());
  }


}
