/*
 * Callback receiving a widget's new numeric value; MaxIncomeInputView sends -1 for empty input.
 */
package se.solvetec.android.bob.widget;

public interface ValueChangedListener{
    void onValueChanged(long value);
}
