/*
 * Dialog that pages through the years returned by ConstantsCache in ascending order, using a
 * YearPagerAdapter as both the page source and the page-change listener. onCreate loads the years
 * and builds the adapter. onCreateView wires the pager, the step buttons and the title, then opens
 * on the selected date's year or on the app's selected year. Only the title and calendarId are
 * saved across recreation; selectedDate and listener are plain fields set by the caller.
 */
package se.solvetec.android.bob.widget;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import se.solvetec.android.bob.BobApp;
import se.solvetec.android.bob.R;
import se.solvetec.android.bob.util.ConstantsCache;
import se.solvetec.android.bob.util.SortOrder;

/**
 * Dialog that pages through the calendar years.
 */
public class CalendarView extends DialogFragment implements View.OnClickListener {

    private ImageButton prevButton;

    private ImageButton         nextButton;
    private TextView            titleView;
    private YearPagerAdapter    pagerAdapter;
    private CalendarViewPager   pager;
    private int                 currentPosition;
    private String              title;
    private List<String>        years;
    private Calendar            selectedDate;
    CalendarDayListener         listener;

    int                         calendarId;

    /**
     * Linear search that returns the first matching index, or 0 when the year is absent. With
     * years 2013, 2014, 2015, the year "2014" gives 1 and "2020" gives 0. The year must be
     * non-null, since equals is called on it.
     */
    private int indexOf(String year) {
        int u;
        for (u = 0; u < years.size(); u++) {
            if (year.equals(years.get(u))) {
                return u;
            }
        }
        return 0;
    }

    public static CalendarView newInstance(String title, int calendarId) {
        CalendarView calendarView = new CalendarView();
        calendarView.setTitle(title);
        calendarView.setCalendarId(calendarId);
        return calendarView;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    void showTitle(String year) {
        titleView.setText(year);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.calendar_view, container, false);

        prevButton = (ImageButton) view.findViewById(R.id.buttonStepBack);
        prevButton.setOnClickListener(this);

        nextButton = (ImageButton) view.findViewById(R.id.buttonStepForward);
        nextButton.setOnClickListener(this);

        titleView = (TextView) view.findViewById(R.id.textViewMonth);
        pager = (CalendarViewPager) view.findViewById(R.id.pager);

        // The same adapter serves the pages and receives page-change callbacks.
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(pagerAdapter);

        Log.d("CalendarView", "CalendarView.CalendarView(context, attrs) init - position: " + currentPosition);

        // Opens on the selected date's year if one was given, otherwise on the page matching the
        // selected year, which falls back to page 0 if absent from the list.
        if (selectedDate != null) {
            String year = ConstantsCache.getInstance(getActivity()).findYear(selectedDate);
            currentPosition = indexOf(year);
        }
        else {
            String selectedYear = ((BobApp) getActivity().getApplication()).getSelectedYear();
            currentPosition = indexOf(selectedYear);
        }
        pager.setCurrentItem(currentPosition);
        // currentPosition always indexes years here since indexOf never returns out of range,
        // assuming the list is non-empty.
        showTitle(years.get(currentPosition));

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's own title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        if (savedInstanceState != null) {
            title = savedInstanceState.getString("bundle_key_title");
            calendarId = savedInstanceState.getInt("bundle_key_calendar_id");
        }

        // The years must be loaded here, before onCreateView, because the adapter and indexOf both
        // read them. Ascending order means stepping back moves to earlier years.
        years = ConstantsCache.getInstance(getActivity()).getYears(SortOrder.ASC);
        // The child fragment manager ties the year pages to this dialog's lifecycle.
        pagerAdapter = new YearPagerAdapter(this, getChildFragmentManager(), years);
    }

    public void setSelectedDate(Calendar selectedDate) {
        this.selectedDate = selectedDate;
    }

    public void setListener(CalendarDayListener listener) {
        this.listener = listener;
    }

    public void setCalendarId(int calendarId) {
        this.calendarId = calendarId;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }

        outState.putString("bundle_key_title", title);
        outState.putInt("bundle_key_calendar_id", calendarId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonStepBack:
                // ViewPager clamps out-of-range items, so stepping back on the first year or
                // forward on the last leaves the page unchanged.
                pager.setCurrentItem(pager.getCurrentItem() - 1);
                break;
            case R.id.buttonStepForward:
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
