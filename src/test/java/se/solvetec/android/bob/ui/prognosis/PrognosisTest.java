/*
 * Drives the main menu screen under Robolectric against a cleared database and reads back its
 * status texts, action box message and pillar heights. Each scenario inserts personal details
 * periods, builds the activity through start(), then saves salaries with saveSalary(). Both
 * helpers run the main looper until a graph label shows the expected text, then advance the clock
 * so the pillar animations finish. The @Before step has to run before every activity is built,
 * because the database and the animation lists are static and outlive a test. assertPillars
 * recomputes the expected pillar bodies from the dimension resources. One test checks pillar
 * drawing on its own, and another checks the year loader.
 */
package se.solvetec.android.bob.ui.prognosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.database.DatabaseAccess;
import se.solvetec.android.bob.database.DatabaseSyncWriter;
import se.solvetec.android.bob.loaders.BobYearLoader;
import se.solvetec.android.bob.models.PersonalDetailsPeriod;
import se.solvetec.android.bob.models.income.Income;
import se.solvetec.android.bob.models.income.IncomeType;
import se.solvetec.android.bob.models.lists.IncomeList;
import se.solvetec.android.bob.ui.AboutCalculationActivity;
import se.solvetec.android.bob.ui.MainMenuActivity;
import se.solvetec.android.bob.util.AppSettings;
import se.solvetec.android.bob.util.ConstantsCache;
import se.solvetec.android.bob.util.NumberFormats;
import se.solvetec.android.bob.widget.graph.BobGraphView;
import se.solvetec.android.bob.widget.graph.GraphPillar;
import se.solvetec.android.bob.widget.graph.LegendHelper;

/**
 * The prognosis of the current year after onboarding. A student for the whole year with approved
 * cost of living 3000 and 500 a month in allowance may earn 58 280.
 */
@RunWith(RobolectricTestRunner.class)
public class PrognosisTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Periods and incomes are stored for this year so that the screen, which shows the current
     * year, picks them up.
     */
    private final String year = ConstantsCache.getInstance(app).getCurrentYear();
    private MainMenuActivity activity;

    @Before
    public void onboard() {
        AppSettings.setOnboardingCompleted(app, true);
        // The database is held in a static field and outlives a test.
        DatabaseAccess.getDatabase(app).delete("income", null, null);
        // Clearing both tables gives every test a start with no periods and no incomes; the first
        // test depends on this to reach the no-periods status.
        DatabaseAccess.getDatabase(app).delete("PersonalDetailsPeriod", null, null);
        // NineOldAndroids keeps the running animations in static lists, which outlive a test
        // while their frame messages do not; left there, they stop the pillars from growing.
        ValueAnimator.clearAllAnimations();
    }

    @Test
    public void withoutPeriodsTheDetailsAreAskedFor() {
        start();
        // start() waits only for some text in the limit label, and the "-" shown without periods
        // is enough to end that wait.
        assertEquals(app.getString(R.string.prognosis_no_periods_status), text(R.id.info_box_text));
        assertEquals("-", text(R.id.graph_limit_label));
        assertEquals(app.getString(R.string.details_are_missing), text(R.id.graph_limit_sub_label));
        assertEquals(app.getString(R.string.add_your_details), text(R.id.message));
        // An empty load clears the model; the estimate switch then does nothing.
        ((BobGraphView) activity.findViewById(R.id.bob_graph)).setModel(null);
        activity.findViewById(R.id.switch_show_estimation).performClick();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPillarIsDrawnInItsBoundsAndLegendsKeepTheirColors() {
        GraphPillar pillar = new GraphPillar(app);
        pillar.setColors(new int[] {Color.RED, Color.RED, Color.RED});
        // Exact specs fix the pillar at 40 by 100, matching the bitmap, so each pixel checked
        // below maps to one point of the pillar.
        pillar.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        pillar.layout(0, 50, 40, 150);
        Bitmap bitmap = Bitmap.createBitmap(40, 100, Bitmap.Config.ARGB_8888);
        // View.draw paints in the view's own coordinates, so the layout offset of 50 does not
        // shift it within the bitmap. NATIVE graphics mode is what makes real pixels readable.
        pillar.draw(new Canvas(bitmap));
        // The bottom oval is round at the corners and filled at the middle.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 99)));
        assertEquals(Color.RED, bitmap.getPixel(20, 97));

        GradientDrawable reported = LegendHelper.createLegendDrawable(Color.RED, app);
        // The second call comes before the assert, so the test fails if both legends shared or
        // mutated one drawable.
        LegendHelper.createLegendDrawable(Color.BLUE, app);
        assertEquals(Color.RED, reported.getColor().getDefaultColor());
    }

    @Test
    public void incomesGiveOkWarningAndPayback() {
        PersonalDetailsPeriod period = new PersonalDetailsPeriod(year);
        period.setStudent(true);
        // With months counted from 0 (as in the factory test's 0 to 11 periods), 11 is December,
        // which makes this the class comment's full-year case.
        period.setPeriodEndMonth(11);
        period.setApprovedCostOfLiving(3000);
        period.setBobPerMonth(500);
        DatabaseAccess.insert(app, "PersonalDetailsPeriod", period.getContentValues());
        start();
        assertEquals(String.format(app.getString(R.string.prognosis_no_income_status), year), text(R.id.info_box_text));
        assertEquals(app.getString(R.string.add_your_income), text(R.id.message));

        // 12 000 entered for January to March, 36 000 estimated
        saveSalary(4000);
        assertEquals(String.format(app.getString(R.string.prognosis_ok_status), year), text(R.id.info_box_text));
        // 12000 + 36000 = 48000 is below the limit, so the limit pillar is the tallest and the
        // status is OK.
        assertPillars(12000, 36000, 58280);
        // Registers an activity for the dial intent so the package manager can resolve it when
        // call_fk_button is clicked.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "dialer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0101234567")), dialer);
        activity.findViewById(R.id.call_fk_button).performClick();
        // getNextStartedActivity hands back started intents in order and removes each one, so the
        // next call sees the start that follows.
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.how_we_calculate_button).performClick();
        assertEquals(AboutCalculationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Three months at 5000 give 15000 entered and 45000 estimated; the 60000 total passes
        // 58280, which brings the warning.
        saveSalary(5000);
        assertEquals(app.getString(R.string.info_warning), text(R.id.action_box_message));
        assertPillars(15000, 45000, 58280);
        activity.findViewById(R.id.switch_show_estimation).performClick();
        // The pillars animate to their new heights, so the clock must run on before the heights
        // are read.
        grow();
        assertPillars(15000, 0, 58280);
        assertEquals(String.format(app.getString(R.string.prognosis_warning_status_estimate_off), year), text(R.id.info_box_text));
        // The previous year's setting stays enabled, which shows the switch changes only the
        // current year.
        assertTrue(AppSettings.isEstimationEnabledForYear(app, String.valueOf(Integer.parseInt(year) - 1)));
        // A fresh activity reads the stored setting, so the switch stays off and the estimate
        // pillar stays empty.
        start();
        assertFalse(((CompoundButton) activity.findViewById(R.id.switch_show_estimation)).isChecked());
        assertPillars(15000, 0, 58280);

        // 3 × 20000 = 60000 of entered salary alone is over 58280, which gives payback. Going back
        // to 4000 gives 12000 with the estimate still off, and the call button shows again.
        saveSalary(20000);
        assertEquals(app.getString(R.string.info_payback), text(R.id.action_box_message));
        assertEquals(View.GONE, activity.findViewById(R.id.call_fk_button).getVisibility());
        saveSalary(4000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.call_fk_button).getVisibility());
    }

    @Test
    public void eachYearLoadsItsOwnModel() throws InterruptedException {
        start();
        // The two newest years, since the list is descending.
        List<String> years = ConstantsCache.getInstance(app).getYearsDescending().subList(0, 2);
        List<String> loaded = new ArrayList<>();
        BobYearLoader loader = new BobYearLoader(activity.getSupportLoaderManager(), activity);
        for (String y : years) {
            // Records the year of the first model in each delivered list; both loads share one
            // loader manager, so each year must still get its own result.
            loader.load(y, (models, reset) -> loaded.add(models.get(0).getYear()));
        }
        // Loaders run off the main thread, so the loop alternates looper idling with short sleeps,
        // for up to about 2 seconds.
        for (int i = 0; i < 100 && loaded.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Sets make the order of delivery irrelevant.
        assertEquals(new HashSet<>(years), new HashSet<>(loaded));
    }

    private void start() {
        activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        waitForLabel(R.id.graph_limit_label, null);
    }

    /** Saves a salary for January to March as the income screens do. */
    private void saveSalary(long perMonth) {
        IncomeList incomes = new IncomeList();
        Income salary = new Income(year, IncomeType.Type.LON, "Lön");
        // Every call uses id 1, so each save replaces the earlier salary. The reported label
        // waited for below only matches if the old months are gone.
        salary.setId(1);
        for (Income.Month month : new Income.Month[] {Income.Month.JAN, Income.Month.FEB, Income.Month.MAR}) {
            salary.setAmountForMonth(perMonth, month);
        }
        incomes.add(salary);
        new DatabaseSyncWriter(activity.getSupportLoaderManager(), activity).saveIncomes(year, incomes, null, true);
        // For example, 4000 a month waits for formatNumber(12000), the sum of the three months.
        waitForLabel(R.id.graph_reported_label, NumberFormats.formatNumber(3 * perMonth));
    }

    /** The body of each pillar (its height less the ovals) is in proportion to its amount. */
    private void assertPillars(long reported, long estimate, long limit) {
        // One oval's height is not part of the body. The body area is the graph height less the
        // top room and that oval.
        int circle = activity.getResources().getDimensionPixelSize(R.dimen.graph_pillar_circle_height);
        float area = activity.getResources().getDimensionPixelSize(R.dimen.graph_height)
                - activity.getResources().getDimensionPixelSize(R.dimen.bob_graph_top_room) - circle;
        // The larger of the stacked income and the limit fills the whole area. At 15000 + 45000 =
        // 60000 that is the income, so the limit body is area × 58280 / 60000.
        float top = Math.max(reported + estimate, limit);
        // A tolerance of one pixel absorbs rounding to whole pixels.
        assertEquals(area * reported / top, height(R.id.graph_reported_pillar) - circle, 1);
        assertEquals(area * estimate / top, height(R.id.graph_estimate_pillar) - circle, 1);
        assertEquals(area * limit / top, height(R.id.graph_limit_pillar) - circle, 1);
    }

    private int height(int id) {
        // Reads the layout params height, which the animation sets, rather than a measured height.
        return activity.findViewById(id).getLayoutParams().height;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the loaders until the label shows (any text when null), then lets the pillars grow. */
    private void waitForLabel(int id, String label) {
        // Up to 100 rounds of idling and 20 ms sleeps, about 2 seconds, while background loaders
        // deliver.
        for (int i = 0; i < 100 && (label == null ? text(id).isEmpty() : !label.equals(text(id))); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Wrapped because the helper declares no checked exceptions.
                throw new RuntimeException(e);
            }
        }
        grow();
    }

    private static void grow() {
        // Advances the paused main looper's clock by 3 seconds so that pending animation frames
        // run to their end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
