package se.solvetec.android.bob.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.solvetec.android.bob.BobApp;
import se.solvetec.android.bob.R;
import se.solvetec.android.bob.activities.BobCompatActivity;
import se.solvetec.android.bob.adapters.DrawerMenuItem;
import se.solvetec.android.bob.adapters.MenuAdapter;
import se.solvetec.android.bob.adapters.MenuItemType;
import se.solvetec.android.bob.adapters.YearMenuItem;
import se.solvetec.android.bob.util.AppSettings;
import se.solvetec.android.bob.util.ConstantsCache;
import se.solvetec.android.bob.util.IntentUtils;
import se.solvetec.android.bob.util.ListViewUtils;
import se.solvetec.android.bob.models.Notice;
import se.solvetec.android.bob.notifications.gcm.GcmRegistrar;
import se.solvetec.android.bob.ui.prognosis.PrognosisFragment;

public class MainMenuActivity extends BobCompatActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private DrawerLayout drawerLayout;
	/**
	 * Sticky-header list that holds the drawer entries; its wrapped plain ListView carries the
	 * info footer and is passed to onMenuEntrySelected.
	 */
	private StickyListHeadersListView drawerList;
	private TextView yearTitleView;
	private View titleView;

	/**
	 * Set by handleStartIntent and cleared by createFragment, so the notice carried in the intent
	 * is opened only once.
	 */
	private boolean pendingNoticeOpen = false;

	private ActionBar actionBar;
	private ActionBarDrawerToggle drawerToggle;

	/**
	 * Compared in showSection so that the section already shown is not rebuilt.
	 */
	private int currentPosition;
	private String currentTitle;

	private MenuAdapter menuAdapter;

	/**
	 * showSection leaves the transaction in this field, uncommitted, when the drawer is open.
	 */
	FragmentTransaction fragmentTransaction;

	/**
	 * Chooses the fragment for a drawer item. FEEDBACK never gets here because onMenuEntrySelected
	 * returns early for it, and any type not handled yields null.
	 */
	private Fragment createFragment(DrawerMenuItem item) {
		Fragment fragment = null;

		switch (item.getType()) {
		case YEAR:
			Intent intent = getIntent();
			if (intent != null && intent.hasExtra(EXTRA_OPEN_INCOME) && intent.getBooleanExtra(EXTRA_OPEN_INCOME, false)) {
				// Resetting the extra means only the first year fragment after such an intent
				// opens the income view directly.
				intent.putExtra(EXTRA_OPEN_INCOME, false);
				fragment = PrognosisFragment.newInstanceOpenIncome(((YearMenuItem) item).getYear());
			} else {
				fragment = PrognosisFragment.newInstance(((YearMenuItem) item).getYear());
			}

			break;
		case NOTICE:

			intent = getIntent();

			// The notice extra is used only right after a start intent asked for notices; later
			// visits show the plain list.
			if (pendingNoticeOpen && intent != null
					&& intent.hasExtra("bundle_key_notice")) {

				pendingNoticeOpen = false;
				fragment = NoticesListFragment.newInstanceForNotice((Notice) intent
						.getParcelableExtra("bundle_key_notice"));

			} else {
				fragment = NoticesListFragment.newInstance();
			}
			break;
		case ABOUT:
			fragment = AboutFragment.newInstance();
			break;
		}

		return fragment;
	}

	private static final String logTag = MainMenuActivity.class
			.getSimpleName();

	private static final String EXTRA_START_POSITION = "extra_key_start_position";
	private static final int START_POSITION_SHOW_NOTICES = 0;
	private static final int START_POSITION_SHOW_PROGNOSIS = 1;
	public static final String EXTRA_OPEN_INCOME = "extra_open_income";

	/**
	 * Swaps the content only when the position changes or the caller forces it, and then updates
	 * the checked item and the action bar. Years show the custom title view with arrows; other
	 * sections show the plain title.
	 */
	private void showSection(int position, DrawerMenuItem menuItem,
			boolean replaceFragementIfAlreadyShowing) {
		if (currentPosition != position || replaceFragementIfAlreadyShowing) {
			currentPosition = position;
			currentTitle = menuItem.getTitle();
			FragmentManager fm = getSupportFragmentManager();
			
			if(menuItem.getType() == MenuItemType.YEAR) {
				// The year is stored in BobApp before createFragment runs; changeYear later reads
				// it to find the neighbouring years.
				getBobApp().setSelectedYear(((YearMenuItem) menuItem).getYear());
			}
			
			Fragment fragment = createFragment(menuItem);
			fragmentTransaction = fm.beginTransaction();
			fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
			fragmentTransaction.replace(R.id.content_frame, fragment,
					menuItem.getType().name());
			// update selected item and title, then close the drawer

			drawerList.setItemChecked(position, true);
			if (menuItem.getType() == MenuItemType.YEAR) {
				actionBar.setDisplayShowTitleEnabled(false);
				actionBar.setDisplayShowCustomEnabled(true);
				yearTitleView.setText(currentTitle);
			} else {
				actionBar.setDisplayShowTitleEnabled(true);
				actionBar.setDisplayShowCustomEnabled(false);
				actionBar.setTitle(currentTitle);
			}
		}
		// With the drawer open the commit is not made here: the drawer is closed and the
		// transaction stays in the field.
		if (drawerLayout.isDrawerOpen(drawerList)) {
			drawerLayout.closeDrawer(drawerList);
		} else {
			fragmentTransaction.commit();
			fragmentTransaction = null;
		}
	}

	/**
	 * Turns a drawer position into an action. Feedback opens an external survey page and restores
	 * the check on the current section instead of showing a fragment.
	 */
	private void onMenuEntrySelected(ListView parent, int position) {
		final DrawerMenuItem menuItem = (DrawerMenuItem) parent.getItemAtPosition(position);

		if (menuItem.getType().equals(MenuItemType.FEEDBACK)) {

			Intent launchFeedbackReisIntent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://response.easyresearch.se/s.asp?WID=YOUR_SURVEY_ID&Pwd=YOUR_SURVEY_PASSWORD"));
			if (IntentUtils.isIntentResolvable(launchFeedbackReisIntent, this)) {
				startActivity(launchFeedbackReisIntent);
			} else {
				Toast.makeText(this, getString(R.string.no_app_for_web_link), Toast.LENGTH_LONG).show();
			}
			drawerList.setItemChecked(currentPosition, true);

			return;
		}

		// On older Android versions the checked state is also set through ListViewUtils.
		if (ListViewUtils.isLegacyAndroid()) {
			ListViewUtils.setCheckedItem(parent, position, this);
		}

		showSection(position, menuItem, false);
	}

	/**
	 * Looks up the drawer position for a type and year, then shows that item, forcing a
	 * replacement when asked.
	 */
	private void selectByType(MenuItemType type, String year, boolean forced) {
		int position = menuAdapter.findPosition(type, year);
		DrawerMenuItem menuItem = menuAdapter.getMenuItem(position);
		showSection(position, menuItem, forced);
	}

	/**
	 * change the year
	 */
	private void changeYear(int yearChange) {
		// The selected year must parse as an integer; otherwise the error is logged and nothing
		// changes.
		String currentYear = getBobApp().getSelectedYear();
		try {
			// The target is the selected year shifted by yearChange, for example one step back for
			// -1. A year that is not in the menu is ignored, and a valid step goes through
			// onMenuEntrySelected just like a drawer tap.
			Integer current = Integer.valueOf(Integer.parseInt(currentYear));
			String toSet = String.valueOf(current + yearChange);
			if (menuAdapter.hasYear(toSet)) {
				int position = menuAdapter.indexOfYear(toSet);
				onMenuEntrySelected(drawerList.getWrappedList(), position);
			}
		} catch (Exception e) {
			Log.e(logTag, "Could not parse " + currentYear + " to an Integer");
		}
	}

	/**
	 * Returns true only for the two known start positions. The extra is overwritten with -1, so a
	 * later handleIntent on the same intent falls through.
	 */
	private boolean handleStartIntent(Intent intent) {
		boolean result = false;
		switch (intent.getIntExtra(EXTRA_START_POSITION, -1)) {
		case START_POSITION_SHOW_NOTICES:
			intent.putExtra(EXTRA_START_POSITION, -1);
			pendingNoticeOpen = true;
			selectByType(MenuItemType.NOTICE, getStartYear(), true);
			result = true;
			break;
		case START_POSITION_SHOW_PROGNOSIS:
			intent.putExtra(EXTRA_START_POSITION, -1);
			// The prognosis start position expects the year as the "extra_year" string extra.
			String year = intent.getExtras().getString("extra_year");
			selectByType(MenuItemType.YEAR, year, true);
			result = true;
			break;
		}

		return result;
	}

	private void openCurrentYear() {
		selectByType(MenuItemType.YEAR, getBobApp().getSelectedYear(), false);
	}

	/**
	 * Uses the saved last-open title, or ConstantsCache's current year when no title is saved or
	 * it is empty.
	 */
	private String getStartYear() {
		String lastOpenTitle = AppSettings.getLastOpenTitle(this);
		String currentYear = lastOpenTitle == null || lastOpenTitle.length() == 0
				? ConstantsCache.getInstance(this).getCurrentYear() : lastOpenTitle;
		return currentYear;
	}

	private BobApp getBobApp() {
		return ((BobApp)getApplication());
	}

	// region Lifecycle

	protected boolean handleIntent(Intent intent) {
		// Only intents that carry EXTRA_START_POSITION are considered; the result tells onCreate
		// whether it still has to open the current year.
		boolean intentHandled = false;
		if (intent != null && intent.hasExtra(EXTRA_START_POSITION)) {
			intentHandled = handleStartIntent(intent);
		}
		return intentHandled;
	}

	@Override
	public void onBackPressed() {
		// Back sends the whole task to the background instead of finishing this activity.
		moveTaskToBack(true);
	}

	@Override
	public void onClick(View v) {
		// Handles clicks on the custom action bar title: the year text opens the drawer, and the
		// arrows step one year down or up.
		switch (v.getId()) {
		case R.id.title_year:
			drawerLayout.openDrawer(Gravity.LEFT);
			break;
		case R.id.title_decrease_year:
			changeYear(-1);
			break;
		case R.id.title_increase_year:
			changeYear(1);
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		drawerToggle.onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		actionBar = getSupportActionBar();

		// -1 matches no drawer position, so the first showSection call always builds a fragment.
		currentPosition = -1;
		final List<String> yearsDescending = ConstantsCache.getInstance(this)
				.getYearsDescending();

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		// set up the drawer's list view with items and click listener
		drawerList = (StickyListHeadersListView) findViewById(R.id.left_drawer);
		drawerList.setSelector(android.R.color.transparent);

		View footerInfoView = LayoutInflater.from(MainMenuActivity.this)
				.inflate(R.layout.in_menu_info, null);
		// The info footer is added as not selectable, so taps on it are not reported as menu
		// entries.
		drawerList.getWrappedList()
				.addFooterView(footerInfoView, null, false);

		menuAdapter = new MenuAdapter(this, yearsDescending);

		drawerList.setAdapter(menuAdapter);
		drawerList.setOnItemClickListener(this);

		// Both the open and the close description use info_bob.
		drawerToggle = new MainMenuDrawerToggle(this, this, /* host Activity */
				drawerLayout, /* DrawerLayout object */
				R.drawable.ic_drawer, /* nav drawer icon to replace 'Up' caret */
				R.string.info_bob, /* "open drawer" description */
				R.string.info_bob /* "close drawer" description */
		);

		titleView = LayoutInflater.from(this).inflate(
                R.layout.actionbar_year_title, null);

		yearTitleView = (TextView) titleView.findViewById(R.id.title_year);
		yearTitleView.setOnClickListener(this);
		titleView.findViewById(R.id.title_decrease_year).setOnClickListener(this);
		titleView.findViewById(R.id.title_increase_year).setOnClickListener(this);
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		actionBar.setCustomView(titleView, lp);
		actionBar.setDisplayHomeAsUpEnabled(true);

		actionBar.setLogo(R.drawable.fk_logo);

		// syncState runs here and again in onPostCreate to match the toggle icon to the drawer
		// state.
		drawerToggle.syncState();

		drawerLayout.setDrawerListener(drawerToggle);

		// After a state restore, or when the intent names no start section, the selected year is
		// shown without forcing a replacement.
		if (savedInstanceState != null || !handleIntent(getIntent())) {
			openCurrentYear();
		}

		// GCM registration is started each time this activity is created.
		GcmRegistrar gcmRegistrar = new GcmRegistrar(this);
		gcmRegistrar.register();
	}

	// endregion

	// region ListView.OnItemClickListener

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		onMenuEntrySelected((ListView) parent, position);
	}

	// endregion

	// region Activity methods

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent lets createFragment read its extras through getIntent().
		setIntent(intent);
		handleIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		// The drawer toggle gets the first chance to consume home button taps.
		if (drawerToggle.onOptionsItemSelected(item)) {
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		drawerToggle.syncState();
		super.onPostCreate(savedInstanceState);
	}

	// endregion
}
