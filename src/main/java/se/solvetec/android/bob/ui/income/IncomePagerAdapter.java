/*
 * Two-page pager for one year and user type: page 0 holds MonthlyIncomeFragment and page 1 holds
 * AnnualIncomeFragment. Swiping selects the matching action bar navigation item, and
 * IncomeTabListener moves the pager when a tab is picked, so tab index and page index must match.
 * The constructor needs activity.viewPager to be set already.
 */
package se.solvetec.android.bob.ui.income;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ViewGroup;

/**
 * Pager adapter for the monthly and annual income pages.
 */
class IncomePagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    final IncomeActivity activity;
    
    public IncomePagerAdapter( IncomeActivity activity, FragmentManager fm, Context context) {
        super(fm);
        this.activity = activity;
        this.context = context;
        this.activity.viewPager.setOnPageChangeListener(this);
    }
    
    Context context;

    @Override
    public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as removed whenever the data changes.
            return POSITION_NONE; // so that fragments always are correctly arranged in pager
    }

    @Override
    public Fragment getItem(int position) {
        Log.d(activity.tag, "MainMenuActivity.ContentPagerAdapter.getItem(position): " + position);
        Fragment fr = null;
        // getCount is 2, so only positions 0 and 1 reach this switch; any other position would
        // leave fr null.
        switch (position) {
            case 0: {
                fr = MonthlyIncomeFragment.newInstance(activity.year, activity.userType);
                break;
            }
            case 1: {
                fr = AnnualIncomeFragment.newInstance(activity.year, activity.userType);
                break;
            }
        }
        return fr;
    }

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
        Log.d(activity.tag, "IncomeActivity.ContentPagerAdapter.destroyItem(container, position, object): " + object.getClass().getSimpleName());

        super.destroyItem(container, position, object);
        // Removing the fragment after detaching keeps it from being reattached by tag; together
        // with POSITION_NONE, the next page comes from getItem.
        FragmentTransaction trans = ((Fragment) object).getFragmentManager().beginTransaction();
        trans.remove((Fragment) object);
        trans.commit();
	}

	@Override
	public int getCount() {
        return 2;
	}
	
	@Override
	public void onPageSelected(int page) {
		// Keeps the action bar selection on the page just shown, e.g. swiping to page 1 selects
		// navigation item 1.
		activity.actionBar.setSelectedNavigationItem(page);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
