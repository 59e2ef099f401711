package se.solvetec.android.bob.ui;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Drawer toggle of the main menu; a section picked in the drawer is shown once the drawer has
 * closed.
 */
class MainMenuDrawerToggle extends ActionBarDrawerToggle {
	final MainMenuActivity activity;

	/**
	 * activity holds the pending transaction that is committed on close; hostActivity is what the
	 * base toggle is tied to.
	 */
	MainMenuDrawerToggle(MainMenuActivity activity, Activity hostActivity, DrawerLayout drawerLayout,
			int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(hostActivity, drawerLayout, drawerImageRes, openDrawerContentDescRes,
				closeDrawerContentDescRes);
		this.activity = activity;
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		// Null when the drawer was closed without picking a new section.
		if (activity.fragmentTransaction != null) {
			activity.fragmentTransaction.commit();
			// Cleared after the commit, since a transaction may be committed only once, and the
			// next close must not commit it again.
			activity.fragmentTransaction = null;
		}
	}
}
