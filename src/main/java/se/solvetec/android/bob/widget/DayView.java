/*
 * Calendar cell view that inflates the calendar_day layout into itself and shows one title in a
 * MagicTextView. setState restyles that title's background, text colour and outline for one of the
 * DayDisplayState values, while setMonthName only changes its text.
 */
package se.solvetec.android.bob.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import se.solvetec.android.bob.R;

public class DayView extends FrameLayout {
    private DayDisplayState state;

    private MagicTextView titleView;
    private int strokeWidth;

    public DayView(final Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor passes null attributes here, so both paths end in init.
     */
    public DayView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        state = DayDisplayState.AVAILABLE;
        init();
    }

    private void init() {
        // FrameLayout skips its own drawing by default; clearing that flag lets this view draw.
        setWillNotDraw(false);
        setSaveEnabled(true);
        inflate(getContext(), R.layout.calendar_day, this);
        titleView = (MagicTextView) findViewById(R.id.title);
        // Outline width in pixels, applied only to BUSY titles.
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.calendar_text_stroke);
        // Runs last because every setState branch uses titleView, which is null before the lookup
        // above.
        setState(DayDisplayState.AVAILABLE);
    }

    /**
     * Both state hooks only log and delegate to FrameLayout.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Log.d("DayView", "DayView.onRestoreInstanceState(state)");
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Log.d("DayView", "DayView.onSaveInstanceState()");
        return super.onSaveInstanceState();
    }

    public void setMonthName(String name) {
        titleView.setText(name);
    }

    /**
     * A null state throws NullPointerException at the switch. BUSY is the only state with a
     * drawable background and a non-zero outline in the base colour. The others use a plain colour
     * resource and a zero-width transparent outline, which also clears any outline left over from
     * BUSY.
     */
    public void setState(DayDisplayState state) {
        this.state = state;
        switch (state) {
            case AVAILABLE: //Available day
                titleView.setBackgroundResource(R.color.calendar_available);
                titleView.setTextColor(getResources().getColor(R.color.calendar_available_text));
                titleView.setStroke(0, getResources().getColor(R.color.transparent));
                break;
            case BUSY: //Date is busy
                titleView.setBackgroundResource(R.drawable.pattern_red_stripes);
                titleView.setTextColor(getResources().getColor(R.color.calendar_busy_text));
                titleView.setStroke(strokeWidth, getResources().getColor(R.color.calendar_base));
                break;
            case CURRENT_PERIOD:
                titleView.setBackgroundResource(R.color.calendar_current_period);
                titleView.setTextColor(getResources().getColor(R.color.calendar_current_period_text));
                titleView.setStroke(0, getResources().getColor(R.color.transparent));
                break;
            case SELECTED:
                titleView.setBackgroundResource(R.color.calendar_selected);
                titleView.setTextColor(getResources().getColor(R.color.calendar_selected_text));
                titleView.setStroke(0, getResources().getColor(R.color.transparent));
                break;
            case UNAVAILABLE: //Day can not be selected
                titleView.setBackgroundResource(R.color.calendar_unavailable);
                titleView.setTextColor(getResources().getColor(R.color.calendar_unavailable_text));
                titleView.setStroke(0, getResources().getColor(R.color.transparent));
                break;
        }
    }
}
