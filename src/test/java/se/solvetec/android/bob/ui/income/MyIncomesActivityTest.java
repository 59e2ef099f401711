/*
 * Opens the income-types screen and checks that its list has six rows and that a row's hidden
 * content opens on a tap. It also checks how the opening animation and overlapping taps behave.
 * The first test inflates a row straight from the adapter. The second lays out the real list with
 * native graphics and doubled font scale, so text wraps and heights are real. After each tap the
 * main looper idles for a second, so the animations run to their end.
 */
package se.solvetec.android.bob.ui.income;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import se.solvetec.android.bob.R;

/**
 * "Mina inkomster", opened by its explicit intent, lists the income types and expands a row.
 */
@RunWith(RobolectricTestRunner.class)
public class MyIncomesActivityTest {

    @Test
    public void theIncomeRowsShowAndExpand() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyIncomesActivity.class);
        MyIncomesActivity activity = Robolectric.buildActivity(MyIncomesActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.income_list);
        // The adapter is expected to hold six income types.
        assertEquals(6, list.getAdapter().getCount());

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Lön", ((TextView) row.findViewById(R.id.item)).getText().toString());
        View content = row.findViewById(R.id.expandable_content);
        assertEquals(View.GONE, content.getVisibility());
        // The tap goes to the row's title view, which toggles the content below it.
        row.findViewById(R.id.item).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    /** Real text measuring: at the largest font the first row's text wraps to two lines. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRowOpensByTheHeightItTakesAndATapClosesOnlyThatRow() {
        // Doubling the font scale makes the first row's content wrap, giving it a height of two
        // lines.
        RuntimeEnvironment.setFontScale(2f);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyIncomesActivity.class);
        ListView list = (ListView) Robolectric.buildActivity(MyIncomesActivity.class, intent).setup().get()
                .findViewById(R.id.income_list);
        shadowOf(Looper.getMainLooper()).idle();
        View first = list.getChildAt(0).findViewById(R.id.expandable_content);
        View second = list.getChildAt(1).findViewById(R.id.expandable_content);
        list.getChildAt(0).findViewById(R.id.item).performClick();
        // Read right after the tap and before the looper runs, so this is the margin the opening
        // starts from.
        int startMargin = ((LinearLayout.LayoutParams) first.getLayoutParams()).bottomMargin;
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(2, ((TextView) first).getLineCount());
        // The opening starts with the content pushed up by its full height, that is, a bottom
        // margin of minus that height.
        assertEquals(-first.getHeight(), startMargin);

        // Tapped again while the second row opens, the first row still closes, the second stays open.
        list.getChildAt(1).findViewById(R.id.item).performClick();
        // Both taps come before the looper runs, so the second row's opening and the first row's
        // closing overlap.
        list.getChildAt(0).findViewById(R.id.item).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
    }
}
