/*
 * Builds the view for one month of a calendar: it asks the fragment's listener for the state of
 * the 15th of that month in the fragment's year. It maps that state onto a DayView, attaches a
 * click listener carrying the state and month, and labels the view with the listener's title for
 * the same date.
 */
package se.solvetec.android.bob.widget;

import android.util.Log;
import android.view.View;

import java.util.Calendar;

import se.solvetec.android.bob.util.MonthNames;

class CalendarMonthFactory extends MonthViewFactory {

  final CalendarFragment fragment;

  CalendarMonthFactory(CalendarFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public View createMonthView(int month) {
    DayView dayView = new DayView(fragment.getActivity());

    Log.d("CalendarFragment", "getView, year: " + fragment.year + ", month: " + month);

    // Middle of the month in the fragment's year
    Calendar c = MonthNames.getGmtCalendar();
    // fragment.year is held as a string, and a value that is not a whole number makes parseInt
    // throw NumberFormatException.
    c.set(Calendar.YEAR, Integer.parseInt(fragment.year));
    // month is the zero-based Calendar.MONTH value, so 0 gives January.
    c.set(Calendar.MONTH, month);
    c.set(Calendar.DAY_OF_MONTH, 15);

    DateSelectionState state = fragment.listener.getDayState(c, fragment.calendarTag);

    switch (state) {
      case AVAILABLE:
        dayView.setState(DayDisplayState.AVAILABLE);
        break;
      case BUSY:
        dayView.setState(DayDisplayState.BUSY);
        break;
      case CURRENT_PERIOD:
      case CURRENT_PERIOD_START:
      case CURRENT_PERIOD_END:
        dayView.setState(DayDisplayState.CURRENT_PERIOD);
        break;
      case SELECTED:
        dayView.setState(DayDisplayState.SELECTED);
        break;
      case UNAVAILABLE_OVERLAPPING_PERIODS:
      case UNAVAILABLE_END_BEFORE_START:
      case UNAVAILABLE_START_AFTER_END:
        dayView.setState(DayDisplayState.UNAVAILABLE);
        break;
    }
    dayView.setOnClickListener(new DayClickListener(this, state, month));

    dayView.setMonthName(fragment.listener.getTitle(c));
    return dayView;
  }
}
