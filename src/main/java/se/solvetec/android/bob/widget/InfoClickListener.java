/*
 * Click listener that opens an info dialog built from the owner view's context and the income
 * type's info, shown through the given fragment manager with an empty tag; each click creates a
 * new dialog.
 */
package se.solvetec.android.bob.widget;

import android.support.v4.app.FragmentManager;
import android.view.View;

import se.solvetec.android.bob.models.income.IncomeType;

class InfoClickListener implements View.OnClickListener {

  final IncomeInputView owner;
  final IncomeType incomeType;
  final FragmentManager fragmentManager;

  InfoClickListener(IncomeInputView owner, IncomeType incomeType, FragmentManager fragmentManager) {
    this.owner = owner;
    this.incomeType = incomeType;
    this.fragmentManager = fragmentManager;
  }

  @Override
  public void onClick(View v) {
    InfoDialogFragment.newInstance(owner.getContext(), incomeType.getInfo()).show(fragmentManager, "");
  }
}
