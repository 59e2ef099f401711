package se.solvetec.android.bob.widget;

import java.util.Calendar;

/**
 * Interface for listening on calendar events.
 *
 */
public interface CalendarDayListener {
    /**
     * Called to ask for a title of a specific YYYYmmDD date.
     *
     * Be sure to consider timezones here.
     *
     * @param date date to get title for.
     * @return title to display
     */
    String getTitle(Calendar date);

    /**
     * Get current state of given Calendar date.
     *
     * @param date desired date to get state for.
     * @return state of given date
     */
    DateSelectionState getDayState(Calendar date, int calendarTag);


    /**
     * Receives a null date with tag 0 when the year cannot be parsed.
     */
    void onDateSelected(Calendar date, int calendarTag);
}
