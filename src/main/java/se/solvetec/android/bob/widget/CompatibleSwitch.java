/*
 * Draws a two-state switch at the right edge of a CompoundButton: a track drawable, a sliding
 * thumb drawable, and on/off text painted on the thumb. onMeasure builds the text layouts and
 * sizes the track and thumb. onLayout places the track by vertical gravity and resets
 * thumbPosition from the checked state. onDraw paints the track, thumb and text from those cached
 * values, so drawing and hit tests need a measure and layout pass first. onTouchEvent moves
 * through idle, pressed and dragging states; on release it picks the new state from fling velocity
 * or thumb position, and plain taps go to CompoundButton.
 */
package se.solvetec.android.bob.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;

import se.solvetec.android.bob.R;

/**
 * A Switch is a two-state toggle widget that can select between two options.
 * The user may drag the "thumb" back and forth to choose the selected option,
 * or simply tap to toggle as if it were a checkbox. The {@link
 * #setText(CharSequence) text} property controls the text displayed in the
 * label for the Switch, whereas the {@link #setTextOff(CharSequence)}
 * and {@link #setTextOn(CharSequence)} text controls the text on the thumb.
 * Similarly, the {@link #setTextAppearance(android.content.Context, int) textAppearance}
 * and the related setTypeface() methods control the typeface and style of label text,
 * whereas {@link #applyTextAppearance(android.content.Context, int)} and the related
 * setSwitchTypeface() methods control that of the thumb.
 */
public class CompatibleSwitch extends CompoundButton {

    /**
     * Thumb drawable slid along the track; its padding widens the drawn thumb beyond thumbWidth on
     * both sides.
     */
    private Drawable thumbDrawable;

    /**
     * Track drawable; its intrinsic height sets the switch height, and its padding sets the inner
     * area the thumb moves in.
     */
    private Drawable trackDrawable;

    /**
     * Total track width in pixels, set in onMeasure as the larger of minWidth and twice the widest
     * thumb text plus inner and track padding.
     */
    private int switchWidth;

    private int switchHeight;

    /**
     * Thumb content width without the thumb drawable's padding: the wider of the two texts plus
     * innerPadding on each side.
     */
    private int thumbWidth;

    /**
     * Track bounds in view coordinates, written by onLayout and read by onDraw and isThumbHit.
     */
    private int trackLeft;

    private int trackTop;

    private int trackRight;

    private int trackBottom;

    private CharSequence textOn;

    private CharSequence textOff;

    /**
     * Horizontal space in pixels on each side of the thumb text.
     */
    private final int innerPadding;

    private final int minWidth;

    /**
     * Gap added between the label text and the switch, only when the label is not empty.
     */
    private final int compoundPaddingEnd;

    /**
     * Drag state: 0 idle, 1 finger went down on the thumb but has not moved past touchSlop, 2
     * thumb is being dragged.
     */
    private int dragState;

    /**
     * Last touch point used as the drag anchor; touchX advances only when the thumb actually
     * moves.
     */
    private float touchX;

    private float touchY;

    /**
     * Thumb offset in pixels from the track's inner left edge, within 0 to getThumbScrollRange();
     * setChecked puts it at the range end for checked and at 0 for unchecked.
     */
    private float thumbPosition;

    private final int touchSlop;

    private final int minFlingVelocity;

    /**
     * Obtained once for the view's life and fed every touch event, so the fling speed at release
     * covers the gesture since the last clear.
     */
    private final VelocityTracker velocityTracker = VelocityTracker.obtain();

    /**
     * Scratch rect reused for thumb and track padding; each getPadding call overwrites it, so its
     * values must be read before the next call.
     */
    private final Rect paddingRect = new Rect();

    private final TextPaint textPaint;

    /**
     * Thumb text colours; null leaves the paint colour unchanged in onDraw.
     */
    private ColorStateList textColors;

    /**
     * Text layouts for the on and off thumb text, rebuilt on every measure.
     */
    private Layout onLayout;

    private Layout offLayout;

    /**
     * Merged into the drawable state when checked, so state-list thumb and track drawables show
     * the checked look.
     */
    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

    public CompatibleSwitch(final Context context) {
        this(context, null);
    }

    public CompatibleSwitch(final Context context, final AttributeSet attrs) {
        // Default style attribute, so a theme can style every switch through
        // compatibleSwitchStyle.
        this(context, attrs, R.attr.compatibleSwitchStyle);
    }

    public CompatibleSwitch(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Density on the paint lets text measurement scale with the screen.
        textPaint.density = getResources().getDisplayMetrics().density;

        // Values come from the XML attributes first, then from the style the defStyle theme
        // attribute points to; a defStyleRes of 0 adds no further fallback.
        final TypedArray array = context.obtainStyledAttributes(
            attrs,
            R.styleable.CompatibleSwitch,
            defStyle,
            0);
        thumbDrawable = array.getDrawable(R.styleable.CompatibleSwitch_android_thumb);
        trackDrawable = array.getDrawable(R.styleable.CompatibleSwitch_track);
        textOn = array.getText(R.styleable.CompatibleSwitch_android_textOn);
        textOff = array.getText(R.styleable.CompatibleSwitch_android_textOff);
        innerPadding = array.getDimensionPixelSize(R.styleable.CompatibleSwitch_thumbTextPadding, 0);
        minWidth = array.getDimensionPixelSize(R.styleable.CompatibleSwitch_switchMinWidth, 0);
        compoundPaddingEnd = array.getDimensionPixelSize(
            R.styleable.CompatibleSwitch_switchPadding,
            0);

        // switchTextAppearance styles only the thumb text; 0 means the attribute is absent.
        final int appearance = array.getResourceId(R.styleable.CompatibleSwitch_switchTextAppearance, 0);
        if (appearance != 0) {
            applyTextAppearance(context, appearance);
        }
        // Recycling returns the TypedArray to the pool, so no attribute may be read after this.
        array.recycle();

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // The scaled touch slop is how far a finger may move before it counts as a drag rather
        // than a tap.
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();

        // Pushes the initial drawable state, including checked, to the thumb and track.
        refreshDrawableState();
        // Runs this class's setChecked, so thumbPosition and the redraw follow the inflated
        // checked state.
        setChecked(isChecked());
    }

    /**
     * The layout width is the rounded-up desired width of the text, so each text lays out on one
     * line at its natural width; onMeasure derives the switch and thumb sizes from these widths.
     */
    private Layout makeLayout(final CharSequence text) {
        return new StaticLayout(
            text,
            textPaint,
            (int)Math.ceil(Layout.getDesiredWidth(text, textPaint)),
            Layout.Alignment.ALIGN_NORMAL,
            1.f,
            0.f,
            true);
    }

    /**
     * Family values 1, 2 and 3 pick sans-serif, serif and monospace. Any other value, including -1
     * when the attribute is unset, leaves a null typeface, which applyTypeface treats as the
     * default.
     */
    private void applyFamilyAndStyle(int family, int style) {
        Typeface typeface = null;
        switch (family) {
            case 1:
                typeface = Typeface.SANS_SERIF;
                break;
            case 2:
                typeface = Typeface.SERIF;
                break;
            case 3:
                typeface = Typeface.MONOSPACE;
                break;
        }
        applyTypeface(typeface, style);
    }

    /**
     * Sends a copy of the event as ACTION_CANCEL to CompoundButton, so a finished drag does not
     * also count as a click that toggles the state again; only the copy is changed and recycled.
     */
    private void cancelSuperTouch(MotionEvent ev) {
        MotionEvent event = MotionEvent.obtain(ev);
        event.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(event);
        event.recycle();
    }

    /**
     * Applies the state chosen at the end of a drag; setChecked then sets thumbPosition from that
     * state and redraws.
     */
    private void applyChecked(boolean checked) {
        thumbPosition = checked ? 0.0f : getThumbScrollRange();
        setChecked(checked);
    }

    /**
     * Hit area: horizontally, from touchSlop left of the thumb's current left edge across the
     * thumb width and its drawable padding; vertically, the track height widened by touchSlop
     * above and below. Points exactly on an edge miss.
     */
    private boolean isThumbHit(float x, float y) {
        thumbDrawable.getPadding(paddingRect);
        final int minY = trackTop - touchSlop;
        // thumbPosition is rounded to the nearest pixel, as in onDraw.
        final int currentLeft = trackLeft + (int)(thumbPosition + 0.5f);

        final int minX = currentLeft - touchSlop;
        final int maxX = minX + thumbWidth + paddingRect.left + paddingRect.right + touchSlop;
        final int maxY = trackBottom + touchSlop;
        return x > minX && x < maxX && y > minY && y < maxY;
    }

    /**
     * Ends a drag on ACTION_UP or ACTION_CANCEL. Only an UP on an enabled view commits a change: a
     * horizontal fling faster than minFlingVelocity picks the side it points to (rightward means
     * checked), and otherwise the thumb position decides. A cancel keeps the current checked
     * state.
     */
    private void finishDrag(MotionEvent event) {
        boolean checked;
        dragState = 0;
        final boolean commitChange = event.getAction() == MotionEvent.ACTION_UP && isEnabled();
        // Cancelling the superclass touch first stops CompoundButton from running its own click
        // toggle on this event.
        cancelSuperTouch(event);

        if (commitChange) {
            // Units of 1000 give the velocity in pixels per second, the same unit as the scaled
            // minimum fling velocity.
            velocityTracker.computeCurrentVelocity(1000);
            final float xVel = velocityTracker.getXVelocity();
            if (Math.abs(xVel) > minFlingVelocity) {
                checked = xVel > 0;
            } else {
                checked = getTargetCheckedState();
            }
        } else {
            checked = isChecked();
        }

        applyChecked(checked);
    }

    /**
     * Checked when the thumb sits at or past the middle of its range; with a range of 62 px the
     * midpoint is 62 / 2 = 31, so 31.0 is checked and 30.9 is not.
     */
    private boolean getTargetCheckedState() {
        return thumbPosition >= getThumbScrollRange() / 2;
    }

    /**
     * Distance the thumb can travel: track width minus thumb width minus the track's left and
     * right padding, e.g. 120 - 50 - 4 - 4 = 62.
     */
    private int getThumbScrollRange() {
        if (trackDrawable == null) {
            return 0;
        }
        trackDrawable.getPadding(paddingRect);
        return switchWidth - thumbWidth - paddingRect.left - paddingRect.right;
    }

    /**
     * Sets the thumb text color, size, typeface and style
     * from the specified TextAppearance resource.
     */
    @SuppressWarnings("ResourceType")
    public void applyTextAppearance(Context context, int resourceId) {
        TypedArray array = context.obtainStyledAttributes(resourceId, R.styleable.CompatibleSwitchTextAppearance);
        ColorStateList textColor = array.getColorStateList(R.styleable.CompatibleSwitchTextAppearance_android_textColor);
        // Without a colour in the appearance, the thumb text uses the label's text colours.
        if (textColor != null) {
            // Check to see if the textColor is defined, then use it for switch
            textColors = textColor;
        } else {
            // Set default textColors if textColor is not present
            textColors = getTextColors();
        }

        final int textSize = array.getDimensionPixelSize(R.styleable.CompatibleSwitchTextAppearance_android_textSize, 0);
        // A size of 0 means the attribute is absent, so the current size stays; a new size needs a
        // layout pass because onMeasure derives the switch width from the text widths.
        if (textSize != 0) {
            if (textSize != textPaint.getTextSize()) {
                textPaint.setTextSize(textSize);
                requestLayout();
            }
        }
        // An unset typeface or style reads as -1, and a style of -1 takes the no-style branch of
        // applyTypeface.
        applyFamilyAndStyle(
            array.getInt(R.styleable.CompatibleSwitchTextAppearance_android_typeface, -1),
            array.getInt(R.styleable.CompatibleSwitchTextAppearance_android_textStyle, -1));

        array.recycle();
    }

    /**
     * Sets the typeface and style in which the text should be displayed on the switch,
     * and turns on the fake bold and italic bits in the Paint if the Typeface that
     * you provided does not have all the bits in the style that you specified.
     */
    public void applyTypeface(Typeface typeface, int style) {
        // With a style, a typeface is derived for it: from the default family when none is given,
        // otherwise from the given family.
        if (style > 0) {
            if (typeface == null) {
                typeface = Typeface.defaultFromStyle(style);
            } else {
                typeface = Typeface.create(typeface, style);
            }

            setSwitchTypeface(typeface);
            // now compute what (if any) algorithmic styling is needed
            int typefaceStyle = typeface != null ? typeface.getStyle() : 0;
            // Style bits the typeface cannot show are faked on the paint; e.g. asking for
            // BOLD_ITALIC from a typeface whose style is only BOLD leaves ITALIC, so the text is
            // skewed by -0.25 and no fake bold is set.
            int need = style & ~typefaceStyle;
            textPaint.setFakeBoldText((need & Typeface.BOLD) != 0);
            textPaint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
        } else {
            // Without a style, fake bold and skew are cleared and the typeface is used as given.
            textPaint.setFakeBoldText(false);
            textPaint.setTextSkewX(0);
            setSwitchTypeface(typeface);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // The view's current drawable state, which carries state_checked through
        // onCreateDrawableState, goes to both drawables.
        int[] myDrawableState = getDrawableState();

        if (thumbDrawable != null) {
            thumbDrawable.setState(myDrawableState);
        }

        if (trackDrawable != null) {
            trackDrawable.setState(myDrawableState);
        }

        // Redraws so the state-dependent drawables and text colour show the new state.
        invalidate();
    }

    @Override
    public int getCompoundPaddingRight() {
        // Reserves the switch width on the right, so CompoundButton lays the label text out to the
        // left of the switch; the extra gap is added only when there is label text.
        int padding = super.getCompoundPaddingRight() + switchWidth;
        if (!TextUtils.isEmpty(getText())) {
            padding += compoundPaddingEnd;
        }
        return padding;
    }

    /**
     * Returns the text displayed when the button is in the unchecked state.
     *
     * @return The text for the unchecked state.
     * @see #setTextOff(CharSequence)
     */
    public CharSequence getTextOff() {
        return textOff;
    }

    /**
     * Returns the text displayed when the button is in the checked state.
     *
     * @return The text for the checked state.
     * @see #setTextOn(CharSequence)
     */
    public CharSequence getTextOn() {
        return textOn;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        thumbDrawable.jumpToCurrentState();
        trackDrawable.jumpToCurrentState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for the checked state merged in below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Super draws the label text inside the compound padding, left of the switch area.
        super.onDraw(canvas);

        final int switchLeft = trackLeft;
        final int switchTop = trackTop;
        final int switchRight = trackRight;
        final int switchBottom = trackBottom;

        // The track is drawn at full bounds; the padding read next defines its inner area.
        trackDrawable.setBounds(switchLeft, switchTop, switchRight, switchBottom);
        trackDrawable.draw(canvas);

        canvas.save();

        trackDrawable.getPadding(paddingRect);

        final int switchInnerLeft = switchLeft + paddingRect.left;
        final int switchInnerTop = switchTop + paddingRect.top;
        final int switchInnerRight = switchRight - paddingRect.right;
        final int switchInnerBottom = switchBottom - paddingRect.bottom;
        // Clips horizontally to the track's inner area, so the thumb and its text are cut off
        // there; the clip keeps the full track height.
        canvas.clipRect(switchInnerLeft, switchTop, switchInnerRight, switchBottom);

        thumbDrawable.getPadding(paddingRect);
        final int thumbPos = (int)(thumbPosition + 0.5f);
        // The thumb's drawable padding hangs outside the thumbWidth content box, so at position 0
        // the thumb content starts at the track's inner left edge.
        final int thumbLeft = switchInnerLeft - paddingRect.left + thumbPos;
        final int thumbRight = switchInnerLeft + thumbPos + thumbWidth + paddingRect.right;

        thumbDrawable.setBounds(thumbLeft, switchTop, thumbRight, switchBottom);
        thumbDrawable.draw(canvas);

        if (textColors != null) {
            final int[] drawableState = getDrawableState();
            textPaint.setColor(textColors.getColorForState(drawableState, textColors.getDefaultColor()));
        }
        textPaint.drawableState = getDrawableState();
        // The text follows the thumb's side rather than isChecked(), so it flips as the thumb
        // crosses the midpoint during a drag.
        final Layout switchText = getTargetCheckedState() ? onLayout : offLayout;

        // Centres the text on the thumb horizontally and on the track's inner area vertically;
        // integer halving can shift it by a pixel.
        canvas.translate(
            (thumbLeft + thumbRight) / 2 - switchText.getWidth() / 2,
            (switchInnerTop + switchInnerBottom) / 2 - switchText.getHeight() / 2);

        switchText.draw(canvas);
        // Undoes the clip and the translate.
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // thumbPosition is reset here because the scroll range depends on switchWidth from the
        // last measure.
        thumbPosition = isChecked() ? getThumbScrollRange() : 0;

        // The switch is right-aligned inside the right padding.
        int switchRight = getWidth() - getPaddingRight();
        int switchLeft = switchRight - switchWidth;
        int switchTop;
        int switchBottom;
        // Any vertical gravity other than CENTER_VERTICAL or BOTTOM places the switch at the top
        // padding.
        switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
            default:
            case Gravity.TOP:
                switchTop = getPaddingTop();
                switchBottom = switchTop + switchHeight;
                break;

            case Gravity.CENTER_VERTICAL:
                // The centre of the padded height minus half the switch height; e.g. padding 8 and
                // 8, height 100, switchHeight 40 gives (8 + 100 - 8) / 2 - 20 = 30.
                switchTop = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2 - switchHeight / 2;
                switchBottom = switchTop + switchHeight;
                break;

            case Gravity.BOTTOM:
                switchBottom = getHeight() - getPaddingBottom();
                switchTop = switchBottom - switchHeight;
                break;
        }


        trackLeft = switchLeft;
        trackTop = switchTop;
        trackBottom = switchBottom;
        trackRight = switchRight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Text layouts are built on every measure, so new thumb texts, typeface or size apply.
        // onPopulateAccessibilityEvent relies on them existing.
        onLayout = makeLayout(textOn);
        offLayout = makeLayout(textOff);

        trackDrawable.getPadding(paddingRect);
        // Both texts share the wider width, so the thumb size does not change between states.
        final int textWidth = Math.max(onLayout.getWidth(), offLayout.getWidth());
        // E.g. texts 40 px wide, innerPadding 6 and track padding 4 and 4 give 80 + 24 + 8 = 112,
        // used unless minWidth is larger; thumbWidth is then 40 + 12 = 52.
        final int switchWidth = Math.max(
            minWidth,
            textWidth * 2 + innerPadding * 4 + paddingRect.left + paddingRect.right);
        final int switchHeight = trackDrawable.getIntrinsicHeight();

        thumbWidth = textWidth + innerPadding * 2;

        int measuredWidth = switchWidth;
        int measuredHeight = switchHeight;

        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                measuredWidth = Math.min(widthSize, switchWidth);
                break;

            case MeasureSpec.UNSPECIFIED:
                measuredWidth = switchWidth;
                break;

            case MeasureSpec.EXACTLY:
                break;
        }

        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                measuredHeight = Math.min(heightSize, switchHeight);
                break;

            case MeasureSpec.UNSPECIFIED:
                measuredHeight = switchHeight;
                break;

            case MeasureSpec.EXACTLY:
                // Just use what we were given
                break;
        }

        // Stored before super.onMeasure, because the superclass measure reserves switchWidth
        // through getCompoundPaddingRight.
        this.switchWidth = switchWidth;
        this.switchHeight = switchHeight;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeightSwitch = getMeasuredHeight();

        // Grows the measured height to the track height when the label alone is shorter, keeping
        // the measured width and state.
        if (measuredHeightSwitch < switchHeight) {
            setMeasuredDimension(getMeasuredWidthAndState(), switchHeight);
        }
    }

    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);

        // Announces the thumb text of the current state; an empty text falls back to the platform
        // yes/no strings.
        CharSequence text = isChecked() ? onLayout.getText() : offLayout.getText();
        if (TextUtils.isEmpty(text)) {
            text = getContext().getString(isChecked() ? android.R.string.yes : android.R.string.no);
        }
        event.getText().add(text);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the velocity tracker, including those passed on to super.
        velocityTracker.addMovement(event);
        final int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX();
                float y = event.getY();
                // Only a press on the thumb of an enabled switch arms a drag; the down still
                // reaches super, so a tap can toggle.
                if (isEnabled() && isThumbHit(x, y)) {
                    dragState = 1;
                    touchX = x;
                    touchY = y;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // During a drag the release is handled here and not passed on, so no click fires.
                if (dragState == 2) {
                    finishDrag(event);
                    return true;
                }

                // Otherwise the state resets and super treats the release as a normal tap or
                // cancel.
                dragState = 0;
                velocityTracker.clear();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                switch (dragState) {
                    case 1: {
                        float x = event.getX();
                        float y = event.getY();
                        // Movement past touchSlop on either axis turns a press into a drag.
                        if (Math.abs(x - touchX) > touchSlop || Math.abs(y - touchY) > touchSlop) {
                            dragState = 2;
                            // Stops parents such as scrolling containers from taking over the
                            // gesture mid-drag.
                            getParent().requestDisallowInterceptTouchEvent(true);
                            touchX = x;
                            touchY = y;
                            return true;
                        }
                        break;
                    }
                    case 2: {
                        float x = event.getX();
                        // The thumb follows the finger's x movement, clamped to 0..range. Because
                        // touchX moves only when the thumb moves, once the thumb hits an end the
                        // finger must come back to that point before the thumb follows again.
                        float newPos = Math.max(0, Math.min(x - touchX + thumbPosition, getThumbScrollRange()));
                        if (newPos != thumbPosition) {
                            thumbPosition = newPos;
                            touchX = x;
                            invalidate();
                        }
                        return true;
                    }
                }
            }
        }

        // Taps, presses off the thumb and small moves reach CompoundButton, which toggles on
        // click.
        return super.onTouchEvent(event);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Checked puts the thumb at the right end of its range.
        thumbPosition = checked ? getThumbScrollRange() : 0;
        invalidate();
    }

    /**
     * Sets the typeface to be used for the switch's label text.
     *
     * @param typeface The typeface to use.
     */
    public void setSwitchTypeface(Typeface typeface) {
        // Only a different typeface triggers relayout, since the text widths set the switch size.
        if (textPaint.getTypeface() != typeface) {
            textPaint.setTypeface(typeface);
            requestLayout();
            invalidate();
        }
    }

    /**
     * Sets the text displayed when the button is in the unchecked state.
     *
     * @param textOff The text for the unchecked state.
     * @see #getTextOff()
     */
    public void setTextOff(CharSequence textOff) {
        this.textOff = textOff;
        // Relayout so that onMeasure rebuilds the text layout and the switch width.
        requestLayout();
    }

    /**
     * Sets the text displayed when the button is in the checked state.
     *
     * @param textOn The text for the checked state.
     * @see #getTextOn()
     */
    public void setTextOn(CharSequence textOn) {
        this.textOn = textOn;
        requestLayout();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting the thumb and track lets their invalidations and scheduled animations reach
        // this view.
        return super.verifyDrawable(who) || who == thumbDrawable || who == trackDrawable;
    }
}
