/*
 * Moves the activity's view pager to the page whose index matches the selected action bar tab;
 * unselecting and reselecting do nothing.
 */
package se.solvetec.android.bob.ui.income;

import android.support.v4.app.FragmentTransaction;

public class IncomeTabListener implements android.support.v7.app.ActionBar.TabListener {

	final IncomeActivity activity;
	
	public IncomeTabListener(IncomeActivity activity) {
		this.activity = activity;
	}
    
	@Override
	public void onTabSelected(android.support.v7.app.ActionBar.Tab tab, FragmentTransaction ft) {
		int position = tab.getPosition();
		// Tab position and page position must agree, e.g. tab 1 shows pager page 1.
		activity.viewPager.setCurrentItem(position);
	}

	@Override
	public void onTabUnselected(android.support.v7.app.ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(android.support.v7.app.ActionBar.Tab tab, FragmentTransaction ft) {
	}

}
