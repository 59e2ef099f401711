package se.solvetec.android.bob.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that can draw an outline around its text; a stroke width of 0 means no outline.
 */
public class MagicTextView extends TextView {
    private float strokeWidth;
    private int strokeColor;
    private boolean frozen;

    public MagicTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStroke(float width, int color) {
        strokeWidth = width;
        strokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            // The text is drawn once as an outline in the stroke colour, then as usual on top.
            // Changing the colour here must not ask for another draw, hence frozen.
            frozen = true;
            ColorStateList textColors = getTextColors();
            TextPaint paint = getPaint();
            setTextColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            super.onDraw(canvas);
            // The paint is shared with the view, so its style must go back to FILL before the
            // normal pass.
            paint.setStyle(Paint.Style.FILL);
            // The whole ColorStateList is restored, not a single colour, so state-dependent text
            // colours keep working.
            setTextColor(textColors);
            frozen = false;
        }
        // The fill pass always runs; without a stroke it is the only pass.
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        if (!frozen) {
            super.invalidate();
        }
    }
}
