/*
 * Drives the main menu's drawer against a local stub server loaded with a notices fixture. It
 * checks the notice list, the notice dialog, the sync error toast, and the links that the about
 * and feedback entries open. start points the app's endpoint at the stub before the activity is
 * built, and stop shuts the server down after each test. The helpers open a drawer entry by its
 * title, run the sync service the screen asked for, and pump the main looper until a condition
 * holds.
 */
package se.solvetec.android.bob.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.solvetec.android.bob.FreshSingletons;
import se.solvetec.android.bob.R;
import se.solvetec.android.bob.adapters.DrawerMenuItem;
import se.solvetec.android.bob.models.Notice;
import se.solvetec.android.bob.services.NoticeSyncService;
import se.solvetec.android.bob.stub.BobServerStub;
import se.solvetec.android.bob.util.AppSettings;

/**
 * The drawer's Meddelanden, Om appen and Feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    private BobServerStub server;
    private MainMenuActivity activity;

    @Before
    public void start() throws Exception {
        FreshSingletons.reset();
        // The stub is created with port 0, and the endpoint is built from the port it reports back
        // through getPort.
        server = new BobServerStub(0, "stubs/notices.json");
        // Stored before the activity is built, so the sync that the messages screen starts is sent
        // to the stub.
        AppSettings.setEndpoint(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.getPort());
        activity = Robolectric.buildActivity(MainMenuActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void messagesSyncsTheNoticesNewestFirstAndOpensOne() throws Exception {
        openDrawerEntry(R.string.messages);
        // Robolectric records started services without running them, so the sync only happens once
        // runSync executes it.
        runSync();
        ListView list = (ListView) activity.findViewById(R.id.notice_list);
        // The list fills only once the sync's results reach the main thread, so it is polled
        // rather than checked once; the fixture yields two notices.
        waitFor(() -> list.getCount() == 2);
        assertEquals("Dags att lämna slutlig inkomst", ((Notice) list.getItemAtPosition(0)).getTitle());
        assertEquals("Nya inkomstgränser för 2025", ((Notice) list.getItemAtPosition(1)).getTitle());

        // No row view is passed; position 1 is the second notice, the one asserted last above.
        list.performItemClick(null, 1, 0);
        // The dialog is added through a fragment transaction, so it exists only after the looper
        // has run.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("NOTICE_DIALOG") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("NOTICE_DIALOG");
        TextView text = (TextView) dialog.getDialog().findViewById(R.id.dialog_info_text);
        assertEquals(((Notice) list.getItemAtPosition(1)).getMessage(), text.getText().toString());
    }

    @Test
    public void withoutNetworkMessagesReportsTheSyncError() throws Exception {
        // With no active network info the device looks offline, and the sync is expected to fail.
        shadowOf((ConnectivityManager) activity.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openDrawerEntry(R.string.messages);
        runSync();
        waitFor(() -> activity.getString(R.string.notices_sync_error).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the progress indicator is hidden rather than left showing.
        assertEquals(View.GONE, activity.findViewById(R.id.notice_progress).getVisibility());
    }

    @Test
    public void aboutOpensTheWebLink() throws Exception {
        openDrawerEntry(R.string.about_app);
        TextView link = (TextView) activity.findViewById(R.id.visit_fk_web);
        // No activity resolves the link yet, so the tap ends in the toast instead of a started
        // activity.
        link.performClick();
        assertEquals(activity.getString(R.string.no_app_for_web_link), ShadowToast.getTextOfLatestToast());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.fk_web_url)));
        // Registering a resolver for exactly this view intent lets the second tap start it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, new android.content.pm.ResolveInfo());
        link.performClick();
        assertEquals(view.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void feedbackOpensTheSurvey() throws Exception {
        // A device with a browser for web links.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        // The fake browser declares only view intents with the https scheme.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        openDrawerEntry(R.string.feedback);
        // Opening the entry alone starts the survey; no further tap is needed.
        Intent survey = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, survey.getAction());
        assertEquals("response.easyresearch.se", survey.getData().getHost());
    }

    /**
     * Clicks every drawer row whose DrawerMenuItem title equals the given string resource; rows of
     * any other type are skipped by the instanceof check.
     */
    private void openDrawerEntry(int title) throws Exception {
        ListView list = ((StickyListHeadersListView) activity.findViewById(R.id.left_drawer)).getWrappedList();
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof DrawerMenuItem && activity.getString(title).equals(((DrawerMenuItem) item).getTitle())) {
                list.performItemClick(null, i, 0);
            }
        }
        // A condition that is already true makes waitFor idle the main looper exactly once and
        // return, so the click's pending work runs.
        waitFor(() -> true);
    }

    /** Runs the sync service that the screen started, as the device would. */
    private void runSync() {
        Application app = RuntimeEnvironment.getApplication();
        // Taking the next started service also removes it from the shadow's queue, so each call
        // handles one start.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NoticeSyncService.class.getName(), started.getComponent().getClassName());
        // Created and started by hand with flags 0 and start id 1, as the system would deliver the
        // start command.
        Robolectric.buildService(NoticeSyncService.class, started).create().startCommand(0, 1);
    }

    /**
     * Idles the main looper and checks the condition up to 100 times, 50 ms apart. Background work
     * gets about five seconds before the test fails with an AssertionError.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
