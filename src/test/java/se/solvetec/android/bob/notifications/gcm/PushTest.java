/*
 * Checks how a push notice travels through the app. Before each test, shared singletons are reset
 * and a stub server is started on a free port, serving the notices fixture. The app's endpoint is
 * then pointed at that server. The first test broadcasts pushes the way the push receiver gets
 * them. It follows the notice from the posted notification, through the sync service it starts, to
 * the dialog that the notification's saved intent opens. The second test launches the main menu,
 * checks that the push prompt appears on the first launch only, and runs the registration task
 * directly against the stub.
 */
package se.solvetec.android.bob.notifications.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import se.solvetec.android.bob.FreshSingletons;
import se.solvetec.android.bob.R;
import se.solvetec.android.bob.notifications.local.IncomeReportNotifier;
import se.solvetec.android.bob.services.NoticeSyncService;
import se.solvetec.android.bob.stub.BobServerStub;
import se.solvetec.android.bob.ui.MainMenuActivity;
import se.solvetec.android.bob.util.AppSettings;

/**
 * Push notices, and the device's registration.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BobServerStub server;

    @Before
    public void start() throws Exception {
        FreshSingletons.reset();
        // Port 0 is passed and the real port is read back with getPort, so the endpoint written
        // next matches whatever port the stub bound.
        server = new BobServerStub(0, "stubs/notices.json");
        AppSettings.setEndpoint(app, "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stop() {
        // Stops the stub after each test, so the next test's stub starts from its fixture again.
        server.stop();
    }

    @Test
    public void aPushPostsTheNoticeStartsASyncAndItsTapOpensTheNotice() throws Exception {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE));
        // A push without an id posts nothing, so the manager still holds zero notifications.
        push(new Intent().putExtra("title", "Utan id"));
        assertEquals(0, notifications.size());

        push(new Intent().putExtra("id", "3b9e7a52-1c04-4f8d-b6e2-5a7c9d0e2f02").putExtra("title", "Dags att lämna slutlig inkomst"));
        // The notice's notification is looked up under id 1000, apart from the reminder's 2000.
        Notification notification = notifications.getNotification(1000);
        assertEquals("Dags att lämna slutlig inkomst", notification.extras.getString(Notification.EXTRA_TEXT));
        // The push also starts NoticeSyncService, and that intent is kept so the service can be
        // run by hand further down.
        Intent sync = shadowOf(app).getNextStartedService();
        assertEquals(NoticeSyncService.class.getName(), sync.getComponent().getClassName());
        // The monthly reminder, shown after the push, leaves the notice's tap as it was.
        new IncomeReportNotifier(app).showIncomeNotification();
        // The notice's content intent still carries no EXTRA_OPEN_INCOME after the reminder posts,
        // so the reminder did not overwrite it.
        assertFalse(shadowOf(notification.contentIntent).getSavedIntent().hasExtra(MainMenuActivity.EXTRA_OPEN_INCOME));

        // Tapped before the sync has run: the notice opens once its row is stored.
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class,
                shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        // Robolectric does not run started services by itself, so the sync is created and given
        // one start command here, after the activity is already up.
        Robolectric.buildService(NoticeSyncService.class, sync).create().startCommand(0, 1);
        // The sync finishes off the main looper, so the dialog's tag is polled instead of checked
        // once.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("NOTICE_DIALOG") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("NOTICE_DIALOG");
        // The dialog's text begins with the stored notice's wording, not with the push title.
        assertTrue(((TextView) dialog.getDialog().findViewById(R.id.dialog_info_text)).getText().toString()
                .startsWith("Glöm inte att rapportera"));
    }

    @Test
    public void withoutPlayServicesTheDialogShowsOnceAndTheTaskRegistersTheDevice() throws Exception {
        // Built with no intent, as a plain launch, so the push prompt shows under the tag PUSH.
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PUSH");
        assertNotNull(dialog);
        // The prompt's button starts some other activity, and the test only checks that one was
        // started.
        dialog.getDialog().findViewById(R.id.button).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        // A second launch finds no prompt, so the first showing was remembered.
        MainMenuActivity again = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("PUSH"));

        // doInBackground is called directly on the test thread, so registration has finished
        // before the checks below run.
        new RegistrationTask(new GcmRegistrar(activity), true).doInBackground();
        String token = AppSettings.getRegistrationId(activity);
        // The stub keeps each registered device's body by its token, and this body must mark the
        // user as not a student.
        assertTrue(server.getDevices().get(token).contains("\"is_student\":false"));
        assertEquals(1, AppSettings.getAppVersion(activity));
    }

    private void push(Intent intent) {
        // The action and category are those of a push delivered to this package, so the app's push
        // receiver matches the broadcast.
        app.sendBroadcast(intent.setAction("com.google.android.c2dm.intent.RECEIVE").addCategory("se.solvetec.android.bob"));
        // Idling the main looper delivers the broadcast and runs what the receiver posts before
        // returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about five seconds in all. Each round idles the
     * main looper so that results posted from background threads get delivered. Throws an
     * AssertionError if the condition never holds.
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
