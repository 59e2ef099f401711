/*
 * Pages through twelve IncomeDetailFragment pages, one per month index, for the activity's year,
 * income model and user type, and keeps the activity's month title in step with the selected page.
 * The activity's viewPager must already exist when this adapter is built, because the constructor
 * registers the adapter as its page change listener.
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

import se.solvetec.android.bob.util.MonthNames;

/**
 * Pager adapter with one income detail page per month.
 */
class IncomeDetailPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    final IncomeDetailActivity activity;
    
    public IncomeDetailPagerAdapter(IncomeDetailActivity activity, FragmentManager fm, Context context) {
        super(fm);
        this.activity = activity;
        this.context = context;
        this.activity.viewPager.setOnPageChangeListener(this);
    }
    
    Context context;

    @Override
    public int getItemPosition(Object object) {
            return POSITION_NONE; // so that fragments always are correctly arranged in pager
    }

    @Override
    public Fragment getItem(int position) {
        Log.d(activity.tag, "MainMenuActivity.ContentPagerAdapter.getItem(position): " + position);
        // The position, 0 to 11, is passed straight through as the month index of the new
        // fragment.
        return IncomeDetailFragment.newInstance(activity.incomeModel, activity.userType, activity.year, position);
    }

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
        Log.d(activity.tag, "IncomeActivity.ContentPagerAdapter.destroyItem(container, position, object): " + object.getClass().getSimpleName());

        super.destroyItem(container, position, object);
        // After the superclass detaches the page, removing it too means instantiateItem later
        // finds no fragment under its tag and asks getItem for a fresh one.
        FragmentTransaction trans = ((Fragment) object).getFragmentManager().beginTransaction();
        trans.remove((Fragment) object);
        trans.commit();
	}

	@Override
	public int getCount() {
		int numPages = 12;
        return numPages;
	}
	
	@Override
	public void onPageSelected(int page) {
		if (activity.monthTitle != null) {
			// The title changes only when the activity has a month title view; the page index
			// picks the month name resource.
			activity.monthTitle.setText(activity.getString(MonthNames.getMonthNameRes(page)));
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
