/*
 * Handles a click on one month cell of a calendar fragment, using the selection state captured
 * when the listener was built. Busy and overlapping states show a toast, and the four start/end
 * states show an info dialog. Every other state reports the first day of the cell's month to the
 * fragment's CalendarDayListener, together with the fragment's calendar tag.
 */
package se.solvetec.android.bob.widget;

import android.view.View;

import java.util.Calendar;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.util.MonthNames;

class DayClickListener implements View.OnClickListener {

    final CalendarMonthFactory host;
    /**
     * Fixed at construction, so a later state change needs a new listener on the view.
     */
    final DateSelectionState state;
    final int month;

    DayClickListener(CalendarMonthFactory host, DateSelectionState state, int month) {
        this.host = host;
        this.state = state;
        this.month = month;
    }

    @Override
    public void onClick(View v) {
        switch (state) {
            case BUSY:
                host.fragment.showToast(
                        host.fragment.getActivity().getString(R.string.calendar_select_date_not_in_other_period));
                break;

            case CURRENT_PERIOD_END:
                host.fragment.showInfoDialog(host.fragment.getActivity().getString(R.string.calendar_select_date_before_end));
                break;

            case CURRENT_PERIOD_START:
                host.fragment.showInfoDialog(host.fragment.getActivity().getString(R.string.calendar_select_date_after_start));
                break;

            case UNAVAILABLE_OVERLAPPING_PERIODS:
                host.fragment.showToast(
                        host.fragment.getActivity().getString(R.string.calendar_select_date_not_causing_overlap));
                break;

            // Shares its message with CURRENT_PERIOD_START, just as UNAVAILABLE_START_AFTER_END
            // below shares one with CURRENT_PERIOD_END.
            case UNAVAILABLE_END_BEFORE_START:
                host.fragment.showInfoDialog(
                        host.fragment.getActivity().getString(R.string.calendar_select_date_after_start));
                break;

            case UNAVAILABLE_START_AFTER_END:
                host.fragment.showInfoDialog(
                        host.fragment.getActivity().getString(R.string.calendar_select_date_before_end));
                break;

            // Reached for AVAILABLE, CURRENT_PERIOD and SELECTED.
            default:
                try {
                    final Calendar cal = MonthNames.getGmtCalendar();
                    cal.set(Calendar.YEAR, Integer.parseInt(host.fragment.year));
                    // month is zero-based, as Calendar.MONTH expects, so month 0 selects January;
                    // the day is then pinned to the 1st.
                    cal.set(Calendar.MONTH, month);
                    cal.set(Calendar.DAY_OF_MONTH, 1);
                    host.fragment.listener.onDateSelected(cal, host.fragment.calendarTag);
                } catch (NumberFormatException e) {
                    host.fragment.listener.onDateSelected(null, 0);
                }
                break;
        }
    }
}
