/*
 * ViewPager whose measured size follows CalendarGrid's square-cell formula rather than the size
 * its parent offers; all other behaviour is inherited.
 */
package se.solvetec.android.bob.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CalendarViewPager extends ViewPager {

    public CalendarViewPager(Context context) {
        super(context);
    }

    public CalendarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {

        super.onAttachedToWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Only the sizes are used and the modes are ignored. For example, 400 by 600 with 3
        // columns and 4 rows gives a cell of 133.3, so the pager measures 400 by 533.
        final int w = MeasureSpec.getSize(widthMeasureSpec);
        final int h = MeasureSpec.getSize(heightMeasureSpec);
        // Sizes the pager to the same square-cell grid CalendarGrid measures, and super measures
        // the pages to that size.
        final int desiredWidth = (int) CalendarGrid.cellWidth(w, h, getContext());
        final int desiredHeight = (int) CalendarGrid.cellHeight(w, h, getContext());

        super.onMeasure(MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY));
    }
}
