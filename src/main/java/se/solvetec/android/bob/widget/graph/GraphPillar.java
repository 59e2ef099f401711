/*
 * Draws a vertical pillar as a cylinder: a bottom oval, a rectangular body with a vertical
 * gradient, and a top oval, each with an optional outline. onLayout computes the three bounds in
 * local coordinates and rebuilds the gradient. setColors supplies the fill colors, and
 * setStrokeColor turns the outline on or off. draw paints the bottom oval, then the body, then the
 * top oval, so the body overlaps the lower oval and the top oval sits over the upper end of the
 * body.
 */
package se.solvetec.android.bob.widget.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import se.solvetec.android.bob.R;

public class GraphPillar extends View {

	private Paint topFillPaint;

	private Paint bottomFillPaint;

	private Paint bodyFillPaint;

	private Paint strokePaintTop;

	private Paint strokePaintMiddle;

	private Paint strokePaintBottom;

	private RectF topBounds;

	private RectF bottomBounds;

	private RectF bodyBounds;

	private int circleHeight;
	private int halfCircleHeight;

	/**
	 * Index 0 colors the bottom oval and the lower end of the body gradient, index 1 the upper end
	 * of the body gradient, and index 2 the top oval.
	 */
	private int[] colors = new int[3];

	private boolean hasStroke;

	/**
	 * Passing this value to setStrokeColor turns the outline off.
	 */
	public static int noStrokeColor = -1;

	private final int strokeWidth;
	private final int halfStrokeWidth;

	public GraphPillar(Context context) {
		this(context, null, 0);
	}

	public GraphPillar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GraphPillar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		circleHeight = 0;
		halfCircleHeight = 0;
		topFillPaint = new Paint();
		topBounds = new RectF();
		bottomFillPaint = new Paint();
		bottomBounds = new RectF();
		bodyFillPaint = new Paint();
		bodyBounds = new RectF();
		hasStroke = false;

		setWillNotDraw(false);

		// The dimension resources overwrite the zeros set above.
		circleHeight = context.getResources().getDimensionPixelSize(R.dimen.graph_pillar_circle_height);
		halfCircleHeight = context.getResources().getDimensionPixelSize(R.dimen.graph_pillar_half_circle_height);
		topFillPaint.setStyle(Paint.Style.FILL);
		topFillPaint.setAntiAlias(true);
		bottomFillPaint.setStyle(Paint.Style.FILL);
		bottomFillPaint.setAntiAlias(true);
		bodyFillPaint.setStyle(Paint.Style.FILL);

		strokeWidth = getResources().getDimensionPixelSize(R.dimen.graph_pillar_stroke_width);
		halfStrokeWidth = getResources().getDimensionPixelSize(R.dimen.graph_pillar_half_stroke_width);
	}

	private void initStrokePaints() {
		strokePaintBottom = new Paint();
		strokePaintBottom.setStyle(Paint.Style.STROKE);
		strokePaintBottom.setAntiAlias(true);
		strokePaintBottom.setStrokeWidth(strokeWidth);
		strokePaintBottom.setStrokeJoin(Paint.Join.MITER);

		strokePaintMiddle = new Paint();
		strokePaintMiddle.setStyle(Paint.Style.STROKE);
		strokePaintMiddle.setStrokeJoin(Paint.Join.MITER);
		strokePaintMiddle.setStrokeWidth(strokeWidth);

		strokePaintTop = new Paint();
		strokePaintTop.setStyle(Paint.Style.STROKE);
		strokePaintTop.setAntiAlias(true);
		strokePaintTop.setStrokeWidth(strokeWidth);
		strokePaintTop.setStrokeJoin(Paint.Join.MITER);
	}

	private void clearStrokePaints() {
		strokePaintTop = null;
		strokePaintMiddle = null;
		strokePaintBottom = null;
	}

	private void updateBodyGradient() {
		// The gradient runs from colors[1] at the top of the body to colors[0] at its bottom and
		// is clamped beyond those edges. It depends on bodyBounds, so it is rebuilt after a layout
		// change as well as when new colors arrive.
		Shader shaderBody = new LinearGradient(0, bodyBounds.top, 0, bodyBounds.bottom, colors[1], colors[0], Shader.TileMode.CLAMP);
		bodyFillPaint.setShader(shaderBody);
	}

	@Override
	public void draw(Canvas canvas) {
		// Each outline is drawn before its fill, so the fill covers the inner part of the stroke.
		if (hasStroke) canvas.drawOval(bottomBounds, strokePaintBottom);
		canvas.drawOval(bottomBounds, bottomFillPaint);

		if (hasStroke) canvas.drawRect(bodyBounds, strokePaintMiddle);
		// The fill rectangle extends halfStrokeWidth past bodyBounds.bottom.
		canvas.drawRect(bodyBounds.left, bodyBounds.top, bodyBounds.right, bodyBounds.bottom + halfStrokeWidth, bodyFillPaint);

		if (hasStroke) canvas.drawOval(topBounds, strokePaintTop);
		canvas.drawOval(topBounds, topFillPaint);
	}

	public int getCircleHeight() {
		return circleHeight;
	}

	public int getHalfCircleHeight() {
		return circleHeight / 2;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Bounds are recomputed only when size or position changed, and each width is right minus
		// left less the offset on both sides. Example with no stroke, a 40 × 200 view,
		// circleHeight 20, halfCircleHeight 10 and halfStrokeWidth 1: top is (0,0,40,20), bottom
		// is (0,180,40,200) and body is (0,11,40,189).
		if (changed) {
			int offset = hasStroke ? strokeWidth : 0;

			topBounds.set(offset,offset, right -offset - (left + offset), circleHeight - offset);
			bottomBounds.set(offset, bottom - top - circleHeight + offset, right - offset - (left + offset), bottom - top - offset);
			bodyBounds.set(offset, halfCircleHeight + halfStrokeWidth, right - offset - (offset + left), bottom - top - halfStrokeWidth - halfCircleHeight);
			updateBodyGradient();
		}
	}

	/**
	 * Keeps the given array itself rather than a copy, and the array needs at least three entries.
	 */
	public void setColors(int[] colors) {

		this.colors = colors;
		topFillPaint.setColor(this.colors[2]);
		bottomFillPaint.setColor(this.colors[0]);

		updateBodyGradient();
	}

	public void setStrokeColor(int strokeColor) {
		// Any color other than noStrokeColor creates fresh stroke paints and insets all three
		// current bounds by strokeWidth on each side. Each such call insets them again, until
		// onLayout recomputes them with the stroke offset. noStrokeColor drops the paints, and
		// draw then skips the outlines.
		if(strokeColor != noStrokeColor) {
			hasStroke = true;

			initStrokePaints();
			strokePaintTop.setColor(strokeColor);
			strokePaintBottom.setColor(strokeColor);
			strokePaintMiddle.setColor(strokeColor);

			bodyBounds.set(bodyBounds.left + strokeWidth, bodyBounds.top + strokeWidth, bodyBounds.right - strokeWidth, bodyBounds.bottom - strokeWidth);
			topBounds.set(topBounds.left + strokeWidth, topBounds.top + strokeWidth, topBounds.right - strokeWidth, topBounds.bottom - strokeWidth);
			bottomBounds.set(bottomBounds.left + strokeWidth, bottomBounds.top + strokeWidth, bottomBounds.right - strokeWidth, bottomBounds.bottom - strokeWidth);

		} else {
			clearStrokePaints();
			hasStroke = false;
		}
	}
}
