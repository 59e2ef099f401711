package se.solvetec.android.bob.ui.income;

import android.support.v4.app.ar;

/**
 * Tab callbacks that move the income pager to the selected tab's position.
 */
public class IncomeTabListener implements android.support.v7.a.f {

	final IncomeActivity activity;
	
	public IncomeTabListener(IncomeActivity activity) {
		this.activity = activity;
	}
    
	@Override
	public void a(android.support.v7.a.e tab, ar ft) {
		int position = tab.a();
		// The tab position and the pager page share the same index, so tab order must match page
		// order.
		activity.viewPager.setCurrentItem(position);
	}

	@Override
	public void b(android.support.v7.a.e tab, ar ft) {
	}

	@Override
	public void c(android.support.v7.a.e tab, ar ft) {
	}

}
