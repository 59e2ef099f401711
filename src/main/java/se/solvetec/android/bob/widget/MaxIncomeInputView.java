/*
 * Income entry widget: an EditText whose parsed value is kept in currentValue and pushed to a
 * ValueChangedListener on every text change, plus an optional switch that fills in a preset
 * maximum and locks the field. Edits, the switch and setCurrentValue all flow through
 * afterTextChanged, because setting the EditText's text fires its text watcher. An empty field
 * reports -1.
 */
package se.solvetec.android.bob.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.solvetec.android.bob.R;

public class MaxIncomeInputView extends LinearLayout implements TextWatcher,
        CompoundButton.OnCheckedChangeListener {

    private static final String TAG = MaxIncomeInputView.class.getName();

    private EditText incomeEditText;
    private TextView infoText;
    protected TextView incomeTitle;
    private CompatibleSwitch maxSwitch;
    protected final Context context;
    private long currentValue;
    private long maxValue;
    private boolean hasMaxValue;
    private ValueChangedListener listener;

    public MaxIncomeInputView(final Context context) {
        this(context, null, 0);
    }

    public MaxIncomeInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        // The layout must be inflated before the findViewById lookups, which read child views from
        // it.
        inflateLayout();
        incomeEditText = (EditText) findViewById(R.id.incomeEditText);
        maxSwitch = (CompatibleSwitch) findViewById(R.id.switchMax);
        incomeTitle = (TextView) findViewById(R.id.income_title);
        infoText = (TextView) findViewById(R.id.income_info_text);
        // Initialize widget properties
        maxSwitch.setVisibility(VISIBLE);
        maxSwitch.setText("Default text");
        // These run before the listeners are attached, so they notify nobody.
        maxSwitch.setChecked(false);
        incomeEditText.setEnabled(true);
        // Set listeners
        maxSwitch.setOnCheckedChangeListener(this);
        incomeEditText.setHint("");
        incomeEditText.addTextChangedListener(this);
        // Hides the switch again until a caller enables it, overriding the VISIBLE set above.
        setHasMaxValue(false);
    }

    private void inflateLayout() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.max_income_input, this);
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Takes an int, so typed values above the int range never arrive here; -1 stands for an empty
     * field.
     */
    protected void notifyValueChanged(int value) {
        currentValue = value;
        if (listener != null) {
            listener.onValueChanged(currentValue);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            if (s == null || s.length() == 0) {
                notifyValueChanged(-1);
            } else {
                // Text that is not a whole int, such as one with too many digits, is only logged
                // and leaves currentValue and the listener untouched.
                final int number = Integer.parseInt(s.toString());
                notifyValueChanged(number);
            }
        } catch (NumberFormatException e) {
            Log.d(TAG, "Failed parsing input to number, message: "
                    + e.getLocalizedMessage());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    public long getCurrentValue() {
        return currentValue;
    }

    /**
     * Checking disables the field and writes maxValue into it, which reaches the listener through
     * afterTextChanged; with maxValue 5000 the listener gets 5000. Unchecking re-enables the field
     * but keeps that text.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        incomeEditText.setEnabled(!isChecked);
        if (isChecked) {
            incomeEditText.setText(String.valueOf(maxValue));
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void setChecked(boolean isChecked) {
        if (maxSwitch != null) {
            maxSwitch.setChecked(isChecked);
        }
    }

    /**
     * A value of -1 updates only the field and leaves the EditText text unchanged. Any other value
     * is written into the EditText and so also reaches the listener.
     */
    public void setCurrentValue(long currentValue) {
        this.currentValue = currentValue;
        if (incomeEditText != null) {
            if (currentValue != -1) {
                incomeEditText.setText(String.valueOf(currentValue));
            }
        }
    }

    public void setHasInfoText(boolean hasInfoText) {
        if (infoText != null) {
            infoText.setVisibility(hasInfoText ? VISIBLE : GONE);
        }
    }

    /**
     * Shows or hides the max switch without changing its checked state.
     */
    public void setHasMaxValue(boolean hasMaxValue) {
        this.hasMaxValue = hasMaxValue;
        maxSwitch.setVisibility(this.hasMaxValue ? VISIBLE : GONE);
    }

    public void setIncomeEditHint(String hintText) {
        if (incomeEditText != null) {
            incomeEditText.setHint(hintText);
        }
    }

    public void setInfoText(String text) {
        if (infoText != null) {
            infoText.setText(text);
        }
    }

    public void setInputEnabled(boolean isInputEnabled) {
        if (incomeEditText != null) {
            incomeEditText.setEnabled(isInputEnabled);
        }
    }

    public void setInputHeaderTitle(String headerTitle) {
        if (incomeTitle != null) {
            incomeTitle.setVisibility(VISIBLE);
            incomeTitle.setText(headerTitle);
        }
    }

    /**
     * Only stored; it takes effect the next time the switch is checked.
     */
    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
    }

    public void setMaxValueText(String maxValueText) {
        if (maxSwitch != null) {
            maxSwitch.setText(maxValueText);
        }
    }

    public void setOnValueChangedListener(ValueChangedListener valueChangedListener) {
        listener = valueChangedListener;
    }
}
