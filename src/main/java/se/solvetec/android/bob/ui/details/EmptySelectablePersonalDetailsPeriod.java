/*
 * Selectable period for a year that adds nothing to its parent.
 */
package se.solvetec.android.bob.ui.details;

public class EmptySelectablePersonalDetailsPeriod
        extends SelectablePersonalDetailPeriod
{
    public EmptySelectablePersonalDetailsPeriod(String year)
    {
        super(year);
    }
}
