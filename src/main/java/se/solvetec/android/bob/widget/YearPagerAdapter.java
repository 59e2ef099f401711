/*
 * Pages through calendar years. Each page is a CalendarFragment built for one year string and the
 * host CalendarView's calendarId, and is wired to that view's day listener. As a page-change
 * listener it also pushes the selected page's year into the view's title.
 */
package se.solvetec.android.bob.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ViewGroup;

import java.util.List;

public class YearPagerAdapter extends FragmentStatePagerAdapter implements
        ViewPager.OnPageChangeListener {

    /**
     * Page position indexes straight into this list, so its order is the page order and its size
     * is the page count.
     */
    private final List<String> years;
    final CalendarView calendarView;

    public YearPagerAdapter(CalendarView calendarView, FragmentManager fm,
            List<String> years) {
        super(fm);
        this.calendarView = calendarView;
        this.years = years;
    }

    /**
     * Returning POSITION_NONE marks every page as changed, so fragments are rebuilt on each data refresh.
     */
    @Override
    public int getItemPosition(Object object) {
        // No fixed position, pages are always recreated
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a fresh fragment each time the pager asks for one; the listener is set on it
        // before it is returned.
        Log.d("CalendarView", "getItem() " + position);
        final String year = years.get(position);
        Log.d("CalendarView", "getItem, year: " + year);
        final CalendarFragment fragment = CalendarFragment
                .newInstance(year, calendarView.calendarId);
        fragment.setListener(calendarView.listener);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {

    }

    @Override
    public int getCount() {
        return years.size();
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 shows the first year string in the list as the title.
        final String year = years.get(position);
        calendarView.showTitle(year);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
