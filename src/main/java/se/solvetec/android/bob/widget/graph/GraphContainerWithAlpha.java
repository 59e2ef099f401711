/*
 * A RelativeLayout that draws its own content through a saved layer at a stored alpha, 255
 * (opaque) by default. setCustomAlpha stores a new value and invalidates, so the next draw uses
 * it.
 */
package se.solvetec.android.bob.widget.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class GraphContainerWithAlpha extends RelativeLayout {

    private int alpha = 255;

    public GraphContainerWithAlpha(Context context) {
        this(context, null, 0);
    }

    public GraphContainerWithAlpha(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GraphContainerWithAlpha(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip onDraw by default; clearing this flag lets the alpha layer code run.
        setWillNotDraw(false);
    }

    public int getCustomAlpha() {
        return alpha;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), alpha, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
        super.onDraw(canvas);
    }

    public void setCustomAlpha(int alpha) {
        this.alpha = alpha;
        invalidate();
    }
}
