package se.solvetec.android.bob.ui.details;

import se.solvetec.android.bob.models.PersonalDetailsPeriod;

/**
 * A period in the period list that can be selected; the selection is not parcelled.
 */
public class SelectablePersonalDetailPeriod
        extends PersonalDetailsPeriod
{
    /**
     * Defaults to false, so a new row starts unselected.
     */
    private boolean selected;

    /**
     * Only the year is set; every other field keeps the base default.
     */
    public SelectablePersonalDetailPeriod(String year)
    {
        super(year);
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }
}
