/*
 * Tests the notice sync stack. It covers SyncManager's state as driven by service broadcasts and
 * NoticeSyncService replacing the notice table from a stub server. It also covers DatabaseAccess
 * returning null on success, TransactionRunner's all-or-nothing batches, and the two loaders. A
 * shared listener records each callback as a string in events, so tests compare the whole sequence
 * at once. runService starts a sync through the manager, runs the service by hand and polls until
 * two more events have arrived.
 */
package se.solvetec.android.bob.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.solvetec.android.bob.FreshSingletons;
import se.solvetec.android.bob.database.DatabaseAccess;
import se.solvetec.android.bob.database.DatabaseOperation;
import se.solvetec.android.bob.database.OperationType;
import se.solvetec.android.bob.database.QueryLoader;
import se.solvetec.android.bob.database.TransactionLoader;
import se.solvetec.android.bob.database.TransactionRunner;
import se.solvetec.android.bob.models.income.Income;
import se.solvetec.android.bob.models.income.IncomeType;
import se.solvetec.android.bob.models.Notice;
import se.solvetec.android.bob.services.NoticeSyncService;
import se.solvetec.android.bob.stub.BobServerStub;
import se.solvetec.android.bob.util.AppSettings;

/**
 * The rules under the notices: SyncManager and SyncReceiver's states, NoticeSyncService's paths,
 * DatabaseAccess, TransactionRunner and the loaders over them.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * The prefix of the service's broadcast actions, with started, success or error appended.
     */
    private static final String ACTION = "se.solvetec.android.bob.services.action_service_";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private final SyncListener listener = new SyncListener() {
        public void onSyncStarted() { events.add("started"); }
        // Only whether error text arrived is recorded, not the text itself.
        public void onError(String error) { events.add(error != null ? "error" : "error without text"); }
        public void onSuccess(int updates) { events.add("success " + updates); }
    };

    @Before
    public void freshSingletons() throws Exception {
        FreshSingletons.reset();
    }

    @Test
    public void theManagerFollowsTheServiceBroadcastsWhileItHasListeners() {
        SyncManager manager = SyncManager.getInstance(app);
        manager.addListener(listener);
        // When idle, startSync returns true and starts NoticeSyncService.
        assertTrue(manager.startSync());
        assertEquals(NoticeSyncService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        broadcast(new Intent(ACTION + "started"));
        assertTrue(manager.isSyncing());
        // While a sync is running, a second startSync is refused with false.
        assertFalse(manager.startSync());
        // The synced count extra, 3 here, reaches the listener as "success 3".
        broadcast(new Intent(ACTION + "success").putExtra("se.solvetec.android.bob.services.extra_amount_synced", 3));
        assertFalse(manager.isSyncing());
        assertTrue(manager.startSync());
        broadcast(new Intent(ACTION + "error").putExtra("se.solvetec.android.bob.services.extra_error", "Fel"));
        assertEquals(List.of("started", "success 3", "error"), events);

        // Without listeners and idle, the receiver is released: broadcasts no longer change the state.
        manager.removeListener(listener);
        broadcast(new Intent(ACTION + "started"));
        assertFalse(manager.isSyncing());
    }

    @Test
    public void theServiceReplacesTheTableAndReportsServerAndNetworkErrorsAsText() throws Exception {
        SyncManager.getInstance(app).addListener(listener);
        BobServerStub server = new BobServerStub(0, "stubs/notices.json");
        AppSettings.setEndpoint(app, "http://127.0.0.1:" + server.getPort());
        // A stale row inserted before the sync must be gone afterwards, so the table is replaced,
        // not merged.
        DatabaseAccess.insert(app, "notice", notice("stale", "Gammalt").getContentValues());

        runService();
        // titles() orders by publishedAt, newest first.
        assertEquals(List.of("Dags att lämna slutlig inkomst", "Nya inkomstgränser för 2025"), titles());

        // With the server stopped the second run fails, and with no active network the third fails
        // too. Each failure reports an error with text.
        server.stop();
        runService();
        shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        runService();
        // Each run adds started followed by its outcome, which is the pair runService waits for.
        assertEquals(List.of("started", "success 2", "started", "error", "started", "error"), events);
    }

    @Test
    public void insertOrUpdateUpdatesTheRowThatIsThereAndDeleteBindsItsArgs() {
        Notice notice = notice("it's", "Första");
        // insert returns null on success and something non-null on failure, and the second insert
        // of the same uuid fails.
        assertNull(DatabaseAccess.insert(app, "notice", notice.getContentValues()));
        assertNotNull(DatabaseAccess.insert(app, "notice", notice.getContentValues()));
        notice.setTitle("Andra");
        // Updates the row matched by the where clause instead of adding one, so only one title
        // remains. The quote in the uuid shows the argument is bound, not pasted into the SQL.
        DatabaseAccess.insertOrUpdate(app, "notice", notice.getContentValues(), "uuid = ?", "it's");
        assertEquals(List.of("Andra"), titles());

        // No row has the title Första any more, yet delete still returns null: deleting zero rows
        // is not an error.
        assertNull(DatabaseAccess.delete(app, "notice", "uuid = ? AND title = ?", "it's", "Första"));
        assertEquals(1, titles().size());
        assertNull(DatabaseAccess.delete(app, "notice", "uuid = ?", "it's"));
        assertEquals(0, titles().size());
        // A missing table gives a non-null result instead of an exception.
        assertNotNull(DatabaseAccess.delete(app, "no_such_table", null));
    }

    @Test
    public void theRunnerRollsBackAtTheFirstErrorAndNotifiesOnlyAfterACommit() {
        Uri[] uris = {Uri.parse("content://Notice")};
        DatabaseOperation insert = new DatabaseOperation(OperationType.INSERT, "notice", notice("a", "A").getContentValues(), null, null);
        DatabaseOperation failing = new DatabaseOperation(OperationType.UPDATE, "no_such_table", notice("b", "B").getContentValues(), null, null);
        // The update on a missing table fails second, so the runner returns non-null and the first
        // insert is rolled back, leaving the table empty.
        assertNotNull(TransactionRunner.runAll(app, List.of(insert, failing, insert), true, uris));
        assertEquals(0, titles().size());
        // Nothing was committed, so no URI was notified.
        assertTrue(shadowOf(app.getContentResolver()).getNotifiedUris().isEmpty());

        DatabaseOperation delete = new DatabaseOperation(OperationType.DELETE, "notice", null, "uuid = ?", new Object[] {"a"});
        // Insert, delete and insert of uuid a leave one row, A, and the given URI is notified
        // after the commit.
        assertNull(TransactionRunner.runAll(app, List.of(insert, delete, insert), true, uris));
        assertEquals(List.of("A"), titles());
        assertEquals(uris[0], shadowOf(app.getContentResolver()).getNotifiedUris().get(0).uri);
    }

    @Test
    public void aStoppedWriteRunsOnceAndAQueryWatchesItsUrisOnce() throws Exception {
        DatabaseOperation insert = new DatabaseOperation(OperationType.INSERT, "income", new Income("2025", IncomeType.Type.LON, "Lön").getContentValues(), null, null);
        TransactionLoader writer = new TransactionLoader(app, List.of(insert), false, null);
        List<Object> results = new ArrayList<>();
        // Each delivered result appends the loader's error, which is null on success.
        writer.registerListener(0, (loader, error) -> results.add(error));
        writer.startLoading();
        // Stopped once the row is written, before its result is delivered, then started again.
        for (int i = 0; i < 100 && count("income") == 0; i++) {
            Thread.sleep(20);
        }
        writer.stopLoading();
        writer.startLoading();
        // Idles the main looper so that the finished result is delivered.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One null result and one row: the restart delivered the finished write instead of running
        // it a second time.
        assertEquals(Collections.singletonList(null), results);
        assertEquals(1, count("income"));

        Uri uri = Uri.parse("content://Notice");
        QueryLoader query = new QueryLoader(app, "SELECT * FROM notice", null, new Uri[] {uri});
        // Two queries on the same loader leave a single observer on the URI, not two, and reset
        // then removes it.
        query.runQuery().close();
        query.runQuery().close();
        assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(uri).size());
        query.reset();
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(uri).isEmpty());
    }

    private int count(String table) {
        // The cast passes a null argument array rather than an array holding one null, and
        // try-with-resources closes the cursor.
        try (Cursor cursor = DatabaseAccess.query(app, "SELECT * FROM " + table, (Object[]) null)) {
            return cursor.getCount();
        }
    }

    private void runService() throws InterruptedException {
        SyncManager.getInstance(app).startSync();
        // Robolectric does not run started services by itself, so the intent recorded by the
        // shadow is run by hand.
        Robolectric.buildService(NoticeSyncService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Waits for two new events, started and the run's outcome, for at most 100 rounds of 50
        // ms.
        int before = events.size();
        for (int i = 0; i < 100 && events.size() < before + 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void broadcast(Intent intent) {
        // Idling delivers the broadcast to registered receivers before returning.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Notice notice(String uuid, String title) {
        Notice notice = new Notice(uuid);
        notice.setTitle(title);
        return notice;
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        try (Cursor cursor = DatabaseAccess.query(app, "SELECT title FROM notice ORDER BY publishedAt DESC", (Object[]) null)) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(0));
            }
        }
        return titles;
    }
}
