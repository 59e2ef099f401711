/*
 * Abstract source of one View per month index, built by subclasses.
 */
package se.solvetec.android.bob.widget;

import android.view.View;

public abstract class MonthViewFactory {

  public abstract View createMonthView(int month);

}
