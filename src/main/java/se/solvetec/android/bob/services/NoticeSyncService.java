/*
 * IntentService that downloads notices through BobApiClient and mirrors them into the local notice
 * table. Each run broadcasts a started action, then one error or success action; every broadcast
 * carries the service's simple class name as an extra. With no connection it stops after the error
 * broadcast without touching the database. On success the table is cleared, the fetched notices
 * are written inside a transaction, and observers of the Notice content URI are notified.
 */
package se.solvetec.android.bob.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import se.solvetec.android.bob.api.BobApiClient;
import se.solvetec.android.bob.api.Result;
import se.solvetec.android.bob.database.DatabaseAccess;
import se.solvetec.android.bob.util.NetworkUtils;
import se.solvetec.android.bob.util.NotificationFactory;
import se.solvetec.android.bob.models.Notice;
import se.solvetec.android.bob.models.error.NoInternetError;

public class NoticeSyncService extends IntentService {

	private static final String logTag = NoticeSyncService.class
			.getSimpleName();

	public NoticeSyncService() {
		super("NoticeSyncService");
	}

	public NoticeSyncService(String name) {
		super(name);
	}

	/**
	 * Builds a broadcast for the given action with the extra that names this service.
	 */
	private Intent createServiceIntent(String action) {
		return new Intent(action).putExtra(
				"se.solvetec.android.bob.services.extra_service_name",
				getClass().getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.d(logTag, "onHandleIntent()");

		sendBroadcast(createServiceIntent("se.solvetec.android.bob.services.action_service_started"));

		if (!NetworkUtils.isOnline(getApplicationContext())) {
			sendBroadcast(createServiceIntent(
					"se.solvetec.android.bob.services.action_service_error").putExtra(
					"se.solvetec.android.bob.services.extra_error", new NoInternetError().toString()));
			return;
		}

		Result<List<Notice>> result = BobApiClient
				.fetchNotices(getApplicationContext());

		if (!result.hasError()) {

			// A successful result with a null value is treated as an empty list, which still
			// clears the table and reports 0 synced.
			List<Notice> notices = result.getValue() != null ? result
					.getValue() : new ArrayList<Notice>();

			// The table is cleared with a null selection before any new row is written, and this
			// happens before the transaction below begins.
			DatabaseAccess.delete(getApplicationContext(), "notice", null,
					new Object[0]);

			DatabaseAccess.beginTransaction(getApplicationContext());

			for (Notice notice : notices) {
				// Each row is passed to insertOrUpdate with the where clause "uuid = ?" and that
				// notice's uuid as its key.
				DatabaseAccess.insertOrUpdate(getApplicationContext(),
						"notice", notice.getContentValues(),
						String.format("%s = ?", "uuid"),
						new Object[] { notice.getUuid() });
			}

			DatabaseAccess.endTransaction(getApplicationContext(), true);

			// Content observers on the Notice URI are told to reload once the writes are finished.
			getApplicationContext().getContentResolver().notifyChange(
					Uri.parse(NotificationFactory.getContentUri(Notice.class)),
					null);

			// The synced count is the size of the fetched list, which is 0 for a null value.
			sendBroadcast(createServiceIntent(
					"se.solvetec.android.bob.services.action_service_success").putExtra(
					"se.solvetec.android.bob.services.extra_amount_synced",
					notices.size()));
		} else {
			// result.getError() is read only on this branch, where hasError() returned true.
			sendBroadcast(createServiceIntent(
					"se.solvetec.android.bob.services.action_service_error").putExtra(
					"se.solvetec.android.bob.services.extra_error", result.getError().getMessage()));
		}
	}
}
