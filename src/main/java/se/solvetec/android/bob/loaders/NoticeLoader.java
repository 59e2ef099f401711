/*
 * Loads notices, newest published first, either all of them or only those with one uuid, building
 * Notice models with NoticeBuilder. Both loads observe the single notice content URI, and each
 * query has its own fixed loader id.
 */
package se.solvetec.android.bob.loaders;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.LoaderManager;

import se.solvetec.android.bob.sql.NoticeTable;
import se.solvetec.android.bob.util.NotificationFactory;
import se.solvetec.android.bob.models.Notice;
import se.solvetec.android.bob.models.builders.NoticeBuilder;

public class NoticeLoader extends ModelLoader<Notice> {

  public NoticeLoader(final LoaderManager loaderManager, final Context context) {
    super(loaderManager, context);
  }

  private static final int NOTICE_LOADER = 1;
  /**
   * loadByUuid uses initLoader, which keeps an existing loader with this id, so a later call with
   * another uuid still returns the first uuid's rows. restartByUuid discards that loader so the
   * new uuid is queried.
   */
  private static final int NOTICE_UUID_LOADER = 2;

  private void startLoad(int loaderId, String query, Object[] args, LoadCallback<Notice> callback, Uri[] observedUris) {
    super.initLoader(loaderId, query, args, new NoticeBuilder.Builder(context), callback, observedUris);
  }

  private void restartLoad(int loaderId, String query, Object[] args, LoadCallback<Notice> callback, Uri[] observedUris) {
    super.restartLoader(loaderId, query, args, new NoticeBuilder.Builder(context), callback, observedUris);
  }

  private Uri[] getUris() {
    return new Uri[]{
            Uri.parse(NotificationFactory.getContentUri(Notice.class))
    };
  }


  /**
   * Starts loader to fetch all Notices
   *
   * @param loadCallback callback
   */
  public void loadAll(final LoadCallback<Notice> loadCallback) {
    // Null args because SELECT_ALL has no placeholders.
    startLoad(NOTICE_LOADER, NoticeTable.SELECT_ALL, null, loadCallback, getUris());
  }

  public void loadByUuid(final LoadCallback<Notice> loadCallback, final String uuid) {
    startLoad(NOTICE_UUID_LOADER, NoticeTable.SELECT_BY_UUID, new String[]{uuid}, loadCallback, getUris());
  }

  public void restartByUuid(final LoadCallback<Notice> loadCallback, final String uuid) {
    restartLoad(NOTICE_UUID_LOADER, NoticeTable.SELECT_BY_UUID, new String[]{uuid}, loadCallback, getUris());
  }


}
