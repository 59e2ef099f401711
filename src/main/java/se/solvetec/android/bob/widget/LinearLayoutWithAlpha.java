/*
 * Draws a LinearLayout and its children with an adjustable alpha from 0 (invisible) to 255
 * (opaque), default 255, by opening a translucent canvas layer in onDraw.
 */
package se.solvetec.android.bob.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutWithAlpha extends LinearLayout {

    public LinearLayoutWithAlpha(Context context) {
        this(context, null);
    }

    public LinearLayoutWithAlpha(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; without this call the layer is never opened.
        setWillNotDraw(false);
    }

    private int alpha = 255;

    public int getCustomAlpha() {
        return alpha;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A layer with alpha; left open so the children are drawn into it as well
        canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), alpha,
            Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
        super.onDraw(canvas);
    }

    public void setCustomAlpha(int alpha) {
        this.alpha = alpha;
        // Redraws so the new alpha takes effect.
        invalidate();
    }
}
