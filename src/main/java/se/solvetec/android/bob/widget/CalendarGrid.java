/*
 * Lays out a fixed grid of square month cells, with the row and column counts read from integer
 * resources. reload removes every child and asks the MonthViewFactory for one view per cell index,
 * then requests a new layout. setCalendarDayAdapter must therefore be called before reload.
 * onMeasure sizes the grid to the largest square cell that fits both dimensions, and onLayout
 * places child i at column i % columns, row i / columns. The static cellWidth and cellHeight let
 * other views compute the same total size.
 */
package se.solvetec.android.bob.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.LinkedList;

import se.solvetec.android.bob.R;

public class CalendarGrid extends ViewGroup {

    /**
     * Holds the same views as the children in the same index order; created lazily by
     * getMonthList.
     */
    private LinkedList<View> monthViews;

    /**
     * Read once in the constructor, so the counts are fixed for the life of this view.
     */
    private final int columns;
    private final int rows;

    private MonthViewFactory    adapter;

    public CalendarGrid(Context context) {
        this(context, null);
    }

    public CalendarGrid(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPadding(0, 0, 0, 0);
        columns = getColumnCount(getContext());
        rows = getRowCount(getContext());
    }

    /**
     * Returns the whole grid's width, not a single cell's. For example, 300 wide and 800 high with
     * 3 columns and 4 rows gives min(200, 100) = 100, times 3 = 300.
     */
    public static float cellWidth(float w, float h, Context context) {
        return computeCellSize(w, h, context) * getColumnCount(context);
    }

    private static int getRowCount(Context context) {
        return context.getResources().getInteger(R.integer.rows);
    }

    /**
     * Likewise returns the whole grid's height; the same example gives 100 times 4 = 400.
     */
    public static float cellHeight(float w, float h, Context context) {
        return computeCellSize(w, h, context) * getRowCount(context);
    }

    private static int getColumnCount(Context context) {
        return context.getResources().getInteger(R.integer.columns);
    }

    private void populateCells() {
        // Clearing both the children and the list first keeps them in step, and repeated reloads
        // don't stack extra cells.
        removeAllViews();
        getMonthList().clear();
        int count = rows * columns;
        for (int i = 0; i < count; i++) {
            // The index runs row-major from 0 to rows * columns - 1 and is the cell's position in
            // the grid.
            View monthView = adapter.createMonthView(i);
            addView(monthView);
            getMonthList().add(monthView);
        }
    }

    private static float computeCellSize(float w, float h, Context context) {
        // Taking the smaller share keeps cells square and the grid inside both bounds; a zero
        // width or height gives zero-size cells.
        return Math.min(h / getRowCount(context), w / getColumnCount(context));
    }

    private void refresh() {
        populateCells();
        requestLayout();
    }

    private LinkedList<View> getMonthList() {
        if (monthViews == null) {
            monthViews = new LinkedList<>();
        }

        return monthViews;
    }

    public void reload() {
        refresh();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With a 400 wide, 600 high area and 3 columns by 4 rows this gives min(150, 133.3) =
        // 133.3, truncated to 133.
        final float fCellSize = computeCellSize(r - l, b - t, getContext());
        // Truncated as in onMeasure, so the cells stay inside the measured bounds.
        final int cellSize = (int) fCellSize;

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            // FrameLayout params built this way have zero margins, so each child fills its whole
            // cell.
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            child.setLayoutParams(layoutParams);
            final int cellX = (i % columns) * cellSize;
            final int cellY = (i / columns) * cellSize;

            int layoutWidth = cellSize - layoutParams.leftMargin - layoutParams.rightMargin;
            int layoutHeight = cellSize - layoutParams.bottomMargin - layoutParams.topMargin;

            final int widthMeasureSpec = MeasureSpec.makeMeasureSpec(layoutWidth, MeasureSpec.EXACTLY);
            final int heightMeasureSpec = MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.EXACTLY);

            // The child is measured to exactly the cell size before layout.
            child.measure(widthMeasureSpec, heightMeasureSpec);
            child.layout(cellX + layoutParams.leftMargin,
                    cellY + layoutParams.topMargin,
                    cellX + cellSize - layoutParams.rightMargin,
                    cellY + cellSize - layoutParams.bottomMargin);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final float cellSize = computeCellSize(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec), getContext());
        // The product is truncated after multiplying, the same way CalendarViewPager truncates its
        // size. The spec modes are ignored, so an UNSPECIFIED spec of size 0 measures to 0.
        final int desiredWidth = (int) (cellSize * getColumnCount(getContext()));
        final int desiredHeight = (int) (cellSize * getRowCount(getContext()));

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    /**
     * The adapter must be set before reload, which calls createMonthView on it for every cell.
     */
    public void setCalendarDayAdapter(MonthViewFactory adapter) {
        this.adapter = adapter;
    }
}
