/*
 * Wizard step for choosing the first and last month of a period. Each of the two buttons opens a
 * CalendarView dialog. This fragment is that dialog's listener for chosen dates and also supplies
 * the state shown for each month. The mode (create or edit) is read from the arguments as an enum
 * ordinal, and edit mode prefills both dates from the draft periods. When the pair of dates is
 * first completed, or Next is tapped, submitDates validates the dates, builds and stores the
 * periods, and moves on to MyDetailsFragment, going through a split-years dialog first when more
 * than one period results.
 */
package se.solvetec.android.bob.ui.details;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import java.util.Calendar;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.util.MonthNames;
import se.solvetec.android.bob.util.PeriodFormatter;
import se.solvetec.android.bob.util.PersonalDetailsUtils;
import se.solvetec.android.bob.models.PersonalDetailsPeriod;
import se.solvetec.android.bob.models.lists.PersonalDetailsList;
import se.solvetec.android.bob.widget.CalendarDayListener;
import se.solvetec.android.bob.widget.CalendarView;
import se.solvetec.android.bob.widget.DateSelectionState;
import se.solvetec.android.bob.widget.DialogCallback;
import se.solvetec.android.bob.widget.InfoDialogData;
import se.solvetec.android.bob.widget.InfoDialogFragment;

public class CreateDetailsDateFragment
        extends WizardFragment
        implements android.view.View.OnClickListener, DialogCallback, CalendarDayListener {
    /**
     * Read in onCreateView; CREATE gives the NEW form mode and any other value gives UPDATE.
     */
    private PeriodAction mode;
    /**
     * Both dates stay null until picked or prefilled; most checks use only their year and month.
     */
    private Calendar startDate;
    private Calendar endDate;
    private Button startButton;
    private Button endButton;
    /**
     * The most recently opened calendar dialog, dismissed once a date is chosen.
     */
    private CalendarView calendarView;

    public static CreateDetailsDateFragment newCreateInstance(Context context) {
        CreateDetailsDateFragment fragment = (CreateDetailsDateFragment) Fragment.instantiate(context,
                CreateDetailsDateFragment.class.getName());
        Bundle bundle = new Bundle();
        // The mode is stored by ordinal, so reordering PeriodAction changes how existing bundles
        // are read.
        bundle.putInt("bundle_key_mode", PeriodAction.CREATE.ordinal());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * When a draft exists, the new periods go through copyPeriodsWith with the draft's first
     * entry; otherwise the plain created periods are stored.
     */
    private void submitDates() {
        if (validateDates()) {
            PersonalDetailsList periods = PersonalDetailsUtils.createPeriods(startDate, endDate);
            PersonalDetailsList draftPeriods = getDraftPeriods();
            if (draftPeriods != null && draftPeriods.size() != 0) {
                periods = PersonalDetailsUtils.copyPeriodsWith(periods, draftPeriods.get(0));
            }
            replacePeriods(periods);
            // With several periods the dialog is shown first, and the wizard only moves on from
            // onDialogDismissed, so openMyDetails is not called here.
            if (periods.size() > 1) {
                showSplitYearsDialog(getPeriods());
            }
            else {
                openMyDetails();
            }
        }
    }

    private void setStartLabel(String text) {
        startButton.setText(text);
        startButton.setTextColor(getResources().getColorStateList(R.color.white_flat_button_text));
    }

    // True when a stored period starts strictly between the two dates, in either order.
    private boolean overlapsExistingPeriod(Calendar date, Calendar otherDate) {
        // Only the year and month are overwritten below; day and time keep the current moment's
        // values.
        Calendar calendar = Calendar.getInstance();
        for (PersonalDetailsPeriod detailPeriod : getStoredPeriods()) {
            try {
                // A stored period whose year string does not parse is skipped rather than failing
                // the check.
                calendar.set(Calendar.YEAR, Integer.parseInt(detailPeriod.getYear()));
                calendar.set(Calendar.MONTH, detailPeriod.getPeriodStartMonth());
                // Skips the period unless it lies strictly between the two dates, in either order.
                // Example: a period starting March 2021, with date January 2021 and otherDate June
                // 2021, is after date and before otherDate, so the method returns true.
                if ((!calendar.after(date) || !calendar.before(otherDate)) &&
                        (!calendar.after(otherDate) || !calendar.before(date))) {
                    continue;
                }
                return true;
            }
            catch (NumberFormatException numberformatexception) {
                continue;
            }
        }
        return false;
    }

    private void openMyDetails() {
        showStep(MyDetailsFragment.newInstance(getFormMode()));
    }

    private PeriodMode getFormMode() {
        return mode != PeriodAction.CREATE ? PeriodMode.UPDATE : PeriodMode.NEW;
    }

    /**
     * Missing dates produce a toast, but an end date that fails the order check returns false
     * silently. The order test uses the same compareYearMonth sign as the end-month check in
     * getDayState, so the two stay consistent.
     */
    private boolean validateDates() {
        if (startDate == null) {
            Toast.makeText(getWizardActivity(), getWizardActivity().getString(R.string.you_have_to_pick_start_date), Toast.LENGTH_LONG).show();
            return false;
        }
        if (endDate == null) {
            Toast.makeText(getWizardActivity(), getWizardActivity().getString(R.string.you_have_to_pick_end_date), Toast.LENGTH_LONG).show();
            return false;
        }
        return !isAfterStartDate(endDate);
    }

    private boolean hasBothDates() {
        return startDate != null && endDate != null;
    }

    public static CreateDetailsDateFragment newEditInstance(Context context) {
        CreateDetailsDateFragment fragment = (CreateDetailsDateFragment) Fragment.instantiate(context,
                CreateDetailsDateFragment.class.getName());
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_key_mode", PeriodAction.EDIT.ordinal());
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setEndLabel(String text) {
        endButton.setText(text);
        endButton.setTextColor(getResources().getColorStateList(R.color.white_flat_button_text));
    }

    private boolean isAfterStartDate(Calendar date) {
        // Compares only year and month through MonthNames; the day does not matter.
        return MonthNames.compareYearMonth(date, startDate) == 1;
    }

    /**
     * Null-safe. Two dates in the same month of the same year count as equal whatever their days.
     */
    private boolean isSameMonth(Calendar date, Calendar otherDate) {
        if (date == null || otherDate == null) {
            return false;
        }
        return date.get(Calendar.YEAR) == otherDate.get(Calendar.YEAR) && date.get(Calendar.MONTH) == otherDate.get(Calendar.MONTH);
    }

    private boolean isBeforeEndDate(Calendar date) {
        return MonthNames.compareYearMonth(date, endDate) == -1;
    }

    /**
     * The host is set so that dismissing the dialog calls onDialogDismissed, which continues the
     * wizard.
     */
    private void showSplitYearsDialog(PersonalDetailsList personalDetailsList) {
        String message = String.format(getString(R.string.split_years_exmplanation), new PeriodFormatter(getActivity()).formatPeriods(personalDetailsList));
        InfoDialogData dialogData = new InfoDialogData(getString(R.string.bob_for_more_than_a_year),
                message, null, null, R.drawable.ic_info_alert);
        InfoDialogFragment dialogFragment = InfoDialogFragment.newInstance(getActivity(), dialogData);
        dialogFragment.setHost(this);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "DIALOG");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume so that the Next menu item is shown whenever this step is visible.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view = layoutinflater.inflate(R.layout.fragment_create_personal_details, viewgroup, false);
        startButton = (Button) view.findViewById(R.id.start_month);
        startButton.setOnClickListener(this);
        endButton = (Button) view.findViewById(R.id.end_month);
        endButton.setOnClickListener(this);
        // Saved state takes priority over the arguments; both use the same key, which
        // onSaveInstanceState writes.
        if (bundle == null) {
            bundle = getArguments();
        }
        if (bundle != null) {
            // A missing key reads as 0, which is the first PeriodAction constant.
            mode = PeriodAction.values()[bundle.getInt("bundle_key_mode")];
            if (mode == PeriodAction.EDIT) {
                // Edit mode takes both dates from the range covered by the current draft periods.
                Calendar range[] = PersonalDetailsUtils.getDateRange(getDraftPeriods());
                startDate = range[0];
                endDate = range[1];
            }
            if (startDate != null) {
                setStartLabel(MonthNames.formatMonthYear(getActivity(), startDate));
            }
            if (endDate != null) {
                setEndLabel(MonthNames.formatMonthYear(getActivity(), endDate));
            }
        }
        return view;
    }

    @Override
    public String getTitle(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        // Month indexes outside 0 to 11 give an empty title instead of a resource lookup.
        return calendar.get(Calendar.MONTH) < 0 || calendar.get(Calendar.MONTH) >= 12 ? "" : getString(MonthNames.getShortMonthNameRes(calendar.get(Calendar.MONTH)));
    }

    @Override
    public DateSelectionState getDayState(Calendar startDateToTest, int calendarTag) {
        if (isSelectedDay(startDateToTest, calendarTag)) {
            return DateSelectionState.SELECTED;
        }
        if (isInCurrentPeriod(startDateToTest, calendarTag)) {
            return DateSelectionState.CURRENT_PERIOD;
        }
        if (isPeriodBusy(startDateToTest, calendarTag)) {
            return DateSelectionState.BUSY;
        }
        if (calendarTag == R.id.start_month) {
            if (endDate != null && isBeforeEndDate(startDateToTest)) {
                return DateSelectionState.UNAVAILABLE_START_AFTER_END;
            }
            // Here the already chosen end date is tested against the candidate start month, so a
            // stored period lying between them blocks that month.
            if (endDate != null && overlapsExistingPeriod(endDate, startDateToTest)) {
                return DateSelectionState.UNAVAILABLE_OVERLAPPING_PERIODS;
            }
        } else if (calendarTag == R.id.end_month) {
            if (startDate != null && isAfterStartDate(startDateToTest)) {
                return DateSelectionState.UNAVAILABLE_END_BEFORE_START;
            }
            if (startDate != null && overlapsExistingPeriod(startDate, startDateToTest)) {
                return DateSelectionState.UNAVAILABLE_OVERLAPPING_PERIODS;
            }
        }
        return DateSelectionState.AVAILABLE;
    }

    @Override
    public void onDialogDismissed(DialogFragment dialogfragment) {
        openMyDetails();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater) {
        menuinflater.inflate(R.menu.menu_next, menu);
        super.onCreateOptionsMenu(menu, menuinflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        // The default case comes first in the switch; Next submits and then reports the item as
        // handled.
        switch (menuitem.getItemId()) {
            default:
                return super.onOptionsItemSelected(menuitem);

            case R.id.menu_next:
                submitDates();
                break;
        }
        return true;
    }

    public boolean isPeriodBusy(Calendar testDate, int calendarTag) {
        if (testDate == null) {
            return false;
        }
        else {
            // Busy state comes from the stored periods, looked up by the year as a string and the
            // zero-based month.
            return getStoredPeriods().periodIsBusy(String.valueOf(testDate.get(Calendar.YEAR)), testDate.get(Calendar.MONTH));
        }
    }

    public boolean isInCurrentPeriod(Calendar testDate, int calendarTag) {
        if (testDate == null) {
            return false;
        }
        // Matching either chosen month counts. Calendar.after and before return false for null, so
        // with only one date set only a month match can succeed. Between two dates, the full
        // instants are compared.
        return isSameMonth(testDate, startDate) || isSameMonth(testDate, endDate) ||
                testDate.after(startDate) && testDate.before(endDate);
    }

    public boolean isSelectedDay(Calendar testDate, int calendarTag) {
        if (calendarTag == R.id.start_month) {
            return isSameMonth(testDate, startDate);
        } else if (calendarTag == R.id.end_month) {
            return isSameMonth(testDate, endDate);
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Written under the same key that onCreateView reads, so the mode survives recreation.
        bundle.putInt("bundle_key_mode", mode.ordinal());
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onDateSelected(Calendar calendar, int calendarTag) {
        // Captured before the assignment, so the automatic submit happens only on the selection
        // that completes the pair. Later changes need the Next item.
        boolean hadBothDates = hasBothDates();
        switch (calendarTag) {
            case R.id.start_month:
                startDate = calendar;
                setStartLabel(MonthNames.formatMonthYear(getActivity(), startDate));
                break;
            case R.id.end_month:
                endDate = calendar;
                setEndLabel(MonthNames.formatMonthYear(getActivity(), endDate));
                break;
        }
        if (calendarView != null) {
            calendarView.dismiss();
        }
        if (!hadBothDates && hasBothDates()) {
            submitDates();
        }
        // Refreshes the options menu after every selection.
        android.support.v4.app.ActivityCompat.invalidateOptionsMenu(getWizardActivity());
    }

    @Override
    public void onClick(View v) {
         switch (v.getId()) {
            case R.id.start_month:
                calendarView = CalendarView.newInstance("Ange start datum", R.id.start_month);
                // When this date is unset, the calendar opens on the other chosen date instead.
                if (startDate == null && endDate != null) {
                    calendarView.setSelectedDate(endDate);
                }
                else {
                    calendarView.setSelectedDate(startDate);
                }
                calendarView.setListener(this);
                calendarView.show(getActivity().getSupportFragmentManager(), "dialogfragment_calendarview");
                break;
            case R.id.end_month:
                calendarView = CalendarView.newInstance("Ange slut datum", R.id.end_month);
                if (endDate == null && startDate != null) {
                    calendarView.setSelectedDate(startDate);
                }
                else {
                    calendarView.setSelectedDate(endDate);
                }
                calendarView.setListener(this);
                calendarView.show(getActivity().getSupportFragmentManager(), "dialogfragment_calendarview");
                break;
        }
    }
}
