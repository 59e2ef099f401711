package se.solvetec.android.bob.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.solvetec.android.bob.database.DatabaseAccess;
import se.solvetec.android.bob.models.Notice;
import se.solvetec.android.bob.services.NoticeSyncService;
import se.solvetec.android.bob.stub.BobServerStub;
import se.solvetec.android.bob.util.AppSettings;

/**
 * SyncManager and SyncReceiver's states, and NoticeSyncService's paths.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private static final String ACTION = "se.solvetec.android.bob.services.action_service_";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private final SyncListener listener = new SyncListener() {
        public void onSyncStarted() { events.add("started"); }
        public void onError(String error) { events.add("error"); }
        public void onSuccess(int updates) { events.add("success " + updates); }
    };

    @Test
    public void theManagerFollowsTheServiceBroadcastsWhileItHasListeners() {
        SyncManager manager = SyncManager.getInstance(app);
        manager.addListener(listener);
        assertTrue(manager.startSync());
        assertEquals(NoticeSyncService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        broadcast(new Intent(ACTION + "started"));
        assertTrue(manager.isSyncing());
        assertFalse(manager.startSync());
        broadcast(new Intent(ACTION + "success").putExtra("se.solvetec.android.bob.services.extra_amount_synced", 3));
        assertFalse(manager.isSyncing());
        assertTrue(manager.startSync());
        broadcast(new Intent(ACTION + "error"));
        assertEquals(List.of("started", "success 3", "error"), events);

        // Without listeners and idle, the receiver is released: broadcasts no longer change the state.
        manager.removeListener(listener);
        broadcast(new Intent(ACTION + "started"));
        assertFalse(manager.isSyncing());
    }

    @Test
    public void theServiceReplacesTheTableAndReportsServerAndNetworkErrors() throws Exception {
        SyncManager.getInstance(app).addListener(listener);
        BobServerStub server = new BobServerStub(0, "stubs/notices.json");
        AppSettings.setEndpoint(app, "http://127.0.0.1:" + server.getPort());
        DatabaseAccess.insert(app, "notice", new Notice("stale").getContentValues());

        runService();
        Cursor cursor = DatabaseAccess.query(app, "SELECT uuid FROM notice ORDER BY publishedAt DESC", (Object[]) null);
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("3b9e7a52-1c04-4f8d-b6e2-5a7c9d0e2f02", cursor.getString(0));

        server.stop();
        runService();
        shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        runService();
        assertEquals(List.of("started", "success 2", "started", "error", "started", "error"), events);
    }

    private void runService() throws InterruptedException {
        SyncManager.getInstance(app).startSync();
        Robolectric.buildService(NoticeSyncService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        int before = events.size();
        for (int i = 0; i < 100 && events.size() < before + 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
