/*
 * Shows one year as a grid of month views. onCreate restores the year and calendar tag from saved
 * state and creates a CalendarMonthFactory bound to this fragment. onCreateView then inflates the
 * calendar layout, hands that factory to the CalendarGrid and reloads it. newInstance stores the
 * year and tag only in fields, so onSaveInstanceState and onCreate are what carry them across
 * recreation.
 */
package se.solvetec.android.bob.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import se.solvetec.android.bob.R;

/**
 * One year displayed in a CalendarFragment.
 */
public class CalendarFragment extends Fragment {

    private CalendarMonthFactory adapter;

    private CalendarGrid         grid;

    String                       year;

    int                          calendarTag;

    CalendarDayListener          listener;

    private Toast                toast;

    /**
     * The year and tag are not put in the arguments; after recreation they exist only if saved
     * state restored them.
     */
    static CalendarFragment newInstance(String year, int calendarTag) {
        CalendarFragment fragment = new CalendarFragment();
        fragment.setYear(year);
        fragment.setCalendarTag(calendarTag);
        return fragment;
    }

    private void setYear(String year) {
        this.year = year;
    }

    private void setCalendarTag(int calendarTag) {
        this.calendarTag = calendarTag;
    }

    void showInfoDialog(String message) {
        // The second and third fields of the info dialog data are passed as null; only the title,
        // message and icon are filled in.
        InfoDialogData data = new InfoDialogData(getActivity().getString(R.string.date_picker_info_dialog_title),
                message,
                null,
                null,
                R.drawable.ic_info);
        InfoDialogFragment f = InfoDialogFragment.newInstance(getActivity(), data);
        f.show(getActivity().getSupportFragmentManager(), "dialog");
    }

    void showToast(String text) {
        // Cancelling the previous toast makes rapid calls replace the message instead of queueing
        // several long toasts.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getActivity(), text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onDestroy() {
        Log.d("CalendarFragment", "CalendarFragment.onDestroy() for " + year);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d("CalendarFragment",
                "CalendarFragment.onCreateView(inflater, container, savedInstanceState) for " + year + ", adapter = " + adapter);

        View view = inflater.inflate(R.layout.calendar, container, false);
        grid = (CalendarGrid) view.findViewById(R.id.calendarGrid);

        // onCreate runs before onCreateView, so the adapter is already created here.
        grid.setCalendarDayAdapter(adapter);

        // The grid builds no cells until reload, which asks the adapter for one view per cell.
        grid.reload();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("CalendarFragment", "CalendarFragment.onCreate(savedInstanceState)");

        // On first creation there is no saved state, and the values set by newInstance stay in
        // place.
        if (savedInstanceState != null) {
            calendarTag = savedInstanceState.getInt("bundle_key_calendar_tag");
            year = savedInstanceState.getString("bundle_key_year");
        }

        // A new factory is made on every creation and is bound to this fragment instance.
        adapter = new CalendarMonthFactory(this);

        super.onCreate(savedInstanceState);
    }

    public void setListener(CalendarDayListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The guard lets the key writes below proceed even if no bundle was supplied.
        if (outState == null) {
            outState = new Bundle();
        }
        outState.putInt("bundle_key_calendar_tag", calendarTag);
        outState.putString("bundle_key_year", year);
        super.onSaveInstanceState(outState);
    }
}
