/*
 * Shows an editable annual income inside the confirm/cancel dialog. onCreate reads the Income and
 * IncomeType from the fragment arguments, and createContent builds an IncomeInputView seeded with
 * both. onSave writes the entered value back into the Income and passes it to the target
 * fragment's onActivityResult, then dismisses. Cancel only dismisses and sends nothing back.
 */
package se.solvetec.android.bob.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.models.income.Income;
import se.solvetec.android.bob.models.income.IncomeType;

/**
 * ConfirmCancelDialogFragment with customized UI to handle a generic Income
 * data.
 */
public class AnnualIncomeDialogFragment extends ConfirmCancelDialogFragment {

    @SuppressWarnings("unused")
    private static final String TAG = AnnualIncomeDialogFragment.class.getName();

    private IncomeInputView incomeView;
    private Income          income;
    private IncomeType      incomeType;

    @Override
    String getTitle() {
        // Falls back to an empty title when there is no income type or the type has no name.
        String title = "";
        if (incomeType != null) {
            if (incomeType.getName() != null) {
                title = incomeType.getName();
            }
        }

        return title;
    }

    @Override
    String getSaveText() {
        return getString(R.string.alert_dialog_save);
    }

    @Override
    View createContent(LayoutInflater inflater) {
        incomeView = new IncomeInputView(getActivity());
        // Relies on onCreate having already read incomeType and income from the arguments.
        incomeView.setIncome(incomeType, income);
        return incomeView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both keys must be present in the arguments; onSave dereferences income, and the same
        // income key carries the result back.
        income = getArguments().getParcelable("bundle_key_income");
        incomeType = getArguments().getParcelable("bundle_key_income_type");
    }

    @Override
    void onSave(View v) {
        // A result is sent only when the entered value differs from the stored amount; otherwise
        // the dialog just closes and the target is not notified.
        if (incomeView.getCurrentValue() != income.getAnnualAmount()) {
            final Intent intent = new Intent();
            // Updates the Income instance read from the arguments before packing it into the
            // result intent.
            income.setAnnualAmount(incomeView.getCurrentValue());
            intent.putExtra("bundle_key_income", income);
            // Whoever shows this dialog must set a target fragment, and that fragment must match
            // on request code 323232.
            getTargetFragment().onActivityResult(323232, Activity.RESULT_OK, intent);
        }
        dismiss();
    }

    @Override
    String getCancelText() {
        return getString(R.string.alert_dialog_cancel);
    }

    @Override
    void onCancel(View v) {
        dismiss();
    }
}
