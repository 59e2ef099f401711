/*
 * Launches the app in Robolectric the way the launcher would, captures the screen as a PNG and
 * prints every text in it. An endpoint system property, when given, replaces the app's endpoint
 * before the activity is built. After setup the test alternates virtual and real waiting so the
 * app's work can finish. It then lays out and draws the decor view into a bitmap and walks the
 * whole view tree for texts.
 */
package se.solvetec.android.bob;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import se.solvetec.android.bob.ui.MainMenuActivity;
import se.solvetec.android.bob.util.AppSettings;

/**
 * The start, not a test: runs the launcher activity in Robolectric as the launcher would, writes
 * the screen to target/start.png and prints the texts of the view tree, the drawer's included.
 * Run it with: mvn -q test -Dtest=Start [-Dendpoint=http://127.0.0.1:8080]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Set before the activity is built, so the first requests already use the given endpoint.
        if (System.getProperty("endpoint") != null) {
            AppSettings.setEndpoint(RuntimeEnvironment.getApplication(), System.getProperty("endpoint"));
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs the activity through create, start and resume and makes its window visible.
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class, launch).setup().get();
        // Thirty rounds, each advancing the paused main looper 100 ms and then sleeping 100 ms,
        // give about three seconds of both kinds of time. That lets posted UI work run and work on
        // other threads post its results.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }

        View root = activity.getWindow().getDecorView();
        // Measures and lays out again at the decor's own size, so views changed during loading are
        // placed before drawing. A zero size would make createBitmap throw.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or the stream cannot open.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start.png");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // Empty texts are skipped. The walk prints parents before children, in child order, so the
        // drawer's texts appear too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
