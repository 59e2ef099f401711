package se.solvetec.android.bob.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.models.PersonalDetailsPeriod;
import se.solvetec.android.bob.models.lists.PersonalDetailsList;

/**
 * Takes a range converts it into an automatically spaced out "row" with text
 * containing the start and end months of each year included in the range.
 */
public class PersonalDetailsViewBuilder {

    private Context context;
    private LayoutInflater inflater;
    private PeriodFormatter textFormatter;
    private BorderType borderStyle;

    /**
     * Constructor.
     *
     * @param ctx
     *          The context to operate on.
     */
    public PersonalDetailsViewBuilder(Context ctx) {
        context = ctx;
        inflater = LayoutInflater.from(context);
        textFormatter = new PeriodFormatter(context);
        borderStyle = BorderType.BORDER;
    }

    private int getLayoutResId() {
        int retval = R.layout.green_text_view;
        switch (borderStyle) {

            case BORDER:
            default:
                retval = R.layout.green_text_view;
                break;

            case NO_BORDER:
                retval = R.layout.green_text_view_no_border;
                break;

        }

        return retval;
    }

    /**
     * Builds a view hierarchy.
     *
     * @param parent
     *     The view to inflate the view hierarchy into.
     * @param periods
     *     A list containing pairs of months to include in the hierarchy.
     * @return
     *     A view hierarchy containing one TextView for each month pair.
     */
    public View buildView(ViewGroup parent, PersonalDetailsList periods) {
        // Inflating with a parent attaches the container and returns the parent view itself, so
        // the cast needs the parent to be a LinearLayout.
        LinearLayout replacement = (LinearLayout) inflater.inflate(
                R.layout.multiple_persiods_text_container, parent);

        // There is a layout without borders and a layout with borders.
        int resId = getLayoutResId();

        for (PersonalDetailsPeriod p : periods) {
            // With a root given, inflate attaches the new view and returns the root, so the new
            // label is fetched as the last child.
            inflater.inflate(resId, replacement);

            // Relies on the container holding only the labels added by this loop, so the last
            // child is always the newest label.
            final TextView periodLabel = (TextView) replacement.getChildAt(
                    replacement.getChildCount() - 1);

            final String text = textFormatter.formatMonthRangeWithYear(
                    p.getPeriodStartMonth(), p.getPeriodEndMonth(), p.getYear());

            periodLabel.setText(text);
        }

        return replacement;
    }

    /**
     * Sets the border to use for green text views.
     * @param borderStyle
     * The style of the border, possible values:
     * <table>
     *     <tr>
     *         <td><code>BorderType.BORDER</code></td>
     *         <td>Bordered Android UI component.</td>
     *     </tr>
     *     <tr>
     *         <td><code>BorderType.NO_BORDER</code></td>
     *         <td>Un-bordered Android UI component.</td>
     *     </tr>
     * </table>
     * @return
     * The builder with the newly applied border style.
     */
    public PersonalDetailsViewBuilder setBorderStyle(BorderType borderStyle) {
        // Takes effect only for views built after this call; a null style makes the switch throw.
        this.borderStyle = borderStyle;
        return this;
    }

}
