package se.solvetec.android.bob.widget.graph;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.models.BOBPrognosis;

/**
 * Shows one BOBPrognosis as a column: the reported income with the estimate on top of it, and the
 * most allowed as a shadow ring at its height, each with its label. The pillars grow to their
 * heights after the given delay.
 */
public class BobGraph extends LinearLayout {

	/**
	 * onEstimationVisibilityChanged fires only when the estimate's shown state differs from the
	 * previous prognosis. onPrognosisUpdated gets the prognosis object as it was passed in, once
	 * the heights are final.
	 */
	public interface OnGraphUpdatedListener {

		void onEstimationVisibilityChanged(boolean showing);

		void onPrognosisUpdated(BOBPrognosis prognosis);

	}

	/**
	 * Milliseconds the pillars take to grow, counted after any start delay.
	 */
	private static final long GROW_DURATION = 600L;

	private final GraphPillar mReportedPillar;

	private final GraphContainerWithAlpha mEstimate;

	private final GraphPillar mEstimatePillar;

	private final GraphPillar mLimitPillar;

	private final TextView mReportedLabel;

	private final TextView mEstimateLabel;

	private final View mLimitLabels;

	private final TextView mLimitLabel;

	private final TextView mLimitSubLabel;

	private final PillarColorizer mColorizer;

	/**
	 * The height in pixels that the largest of the total income and the most allowed is drawn with.
	 */
	private final int mAreaHeight;

	private BOBPrognosis mPrognosis;

	private OnGraphUpdatedListener mListener;

	private ValueAnimator mAnimator;

	// The heights shown now, in pixels above the bottom oval, and the alpha of the estimate
	private float mReportedHeight;

	private float mEstimateHeight;

	private float mLimitHeight;

	private int mEstimateAlpha;

	public BobGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		LayoutInflater.from(context).inflate(R.layout.bob_graph, this);

		mReportedPillar = (GraphPillar) findViewById(R.id.graph_reported_pillar);
		mEstimate = (GraphContainerWithAlpha) findViewById(R.id.graph_estimate);
		mEstimatePillar = (GraphPillar) findViewById(R.id.graph_estimate_pillar);
		mLimitPillar = (GraphPillar) findViewById(R.id.graph_limit_pillar);
		mReportedLabel = (TextView) findViewById(R.id.graph_reported_label);
		mEstimateLabel = (TextView) findViewById(R.id.graph_estimate_label);
		mLimitLabels = findViewById(R.id.graph_limit_labels);
		mLimitLabel = (TextView) findViewById(R.id.graph_limit_label);
		mLimitSubLabel = (TextView) findViewById(R.id.graph_limit_sub_label);

		mColorizer = new PillarColorizer(context);
		mColorizer.setTransparentColors(mLimitPillar);

		// The graph height minus the room above and one oval. For example, 300 - 20 - 16 = 264 px.
		mAreaHeight = getResources().getDimensionPixelSize(R.dimen.graph_height)
				- getResources().getDimensionPixelSize(R.dimen.bob_graph_top_room)
				- mReportedPillar.getCircleHeight();
		// The graph starts flat, so the first animated prognosis grows from zero.
		applyHeights(0, 0, 0, 0);
	}

	public void setOnGraphUpdatedListener(OnGraphUpdatedListener listener) {
		mListener = listener;
	}

	/**
	 * The heights are scaled so that the larger of the total income and the most allowed fills the
	 * graph. With animate the pillars grow from the heights shown now after delay milliseconds.
	 */
	public void setPrognosis(final BOBPrognosis prognosis, boolean animate, int delay) {
		BOBPrognosis previous = mPrognosis;
		mPrognosis = prognosis.getCopy();

		// The colours follow the state only; setting them again would inset an example stroke twice.
		if (previous == null || previous.getState() != mPrognosis.getState()) {
			updateColors();
		}
		updateLabels();

		// For example, with 264 px, a total of 200000 and a maximum of 100000, the limit pillar is
		// drawn at 132 px.
		long top = Math.max(mPrognosis.getMaxIncomeAllowed(), mPrognosis.getTotalIncome());
		final float reported = scaled(mPrognosis.getActualIncome(), top);
		final float estimate = scaled(mPrognosis.getEstimatedIncome(), top);
		final float limit = scaled(mPrognosis.getMaxIncomeAllowed(), top);
		// The estimate fades in or out rather than being hidden.
		final int alpha = mPrognosis.showsEstimate() ? 255 : 0;

		// This is never reported for the first prognosis, which has nothing to compare with.
		if (previous != null && previous.showsEstimate() != mPrognosis.showsEstimate() && mListener != null) {
			mListener.onEstimationVisibilityChanged(mPrognosis.showsEstimate());
		}

		// mAnimator is cleared before cancelling. Cancel runs onAnimationEnd, whose check then
		// sees a different animator and stays silent.
		ValueAnimator running = mAnimator;
		mAnimator = null;
		if (running != null) {
			running.cancel();
		}

		if (!animate) {
			applyHeights(reported, estimate, limit, alpha);
			if (mListener != null) {
				// Without animation, the listener is told at once.
				mListener.onPrognosisUpdated(prognosis);
			}
			return;
		}

		// The growth starts from the heights shown now, which may be partway through a cancelled
		// growth.
		final float fromReported = mReportedHeight;
		final float fromEstimate = mEstimateHeight;
		final float fromLimit = mLimitHeight;
		final int fromAlpha = mEstimateAlpha;

		final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(GROW_DURATION);
		animator.setStartDelay(delay);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// f goes from 0 to 1 through the interpolator, and each height and the alpha move
				// linearly with f.
				float f = (Float) animation.getAnimatedValue();
				applyHeights(fromReported + (reported - fromReported) * f, fromEstimate + (estimate - fromEstimate) * f,
						fromLimit + (limit - fromLimit) * f, (int) (fromAlpha + (alpha - fromAlpha) * f));
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// A growth replaced by a newer prognosis reports nothing.
				if (animator == mAnimator) {
					mAnimator = null;
					if (mListener != null) {
						mListener.onPrognosisUpdated(prognosis);
					}
				}
			}
		});
		mAnimator = animator;
		animator.start();
	}

	private float scaled(long value, long top) {
		// A top of zero or less draws every pillar flat instead of dividing by zero. mAreaHeight
		// becomes a float first, so the product cannot overflow a long.
		return top > 0 ? (float) mAreaHeight * value / top : 0;
	}

	private void updateColors() {
		PillarState reported;
		PillarState estimate;
		switch (mPrognosis.getState()) {
			case DEMO:
				reported = PillarState.EXAMPLE;
				estimate = PillarState.EXAMPLE_ESTIMATE;
				break;
			case OK:
			case NO_MAXIMUM_INCOME:
				reported = PillarState.OK;
				estimate = PillarState.OK_ESTIMATED;
				break;
			case WARNING:
				reported = PillarState.OK;
				estimate = PillarState.WARNING_ESTIMATED;
				break;
			case PAYBACK:
				reported = PillarState.DANGER;
				estimate = PillarState.DANGER_ESTIMATED;
				break;
			// Any other state shows empty pillars.
			default:
				reported = PillarState.EMPTY;
				estimate = PillarState.EMPTY;
				break;
		}
		mColorizer.setPillarColors(reported, mReportedPillar);
		mColorizer.setPillarColors(estimate, mEstimatePillar);

		int colors[] = LegendHelper.getLegendColors(mPrognosis, getContext());
		mReportedLabel.setTextColor(colors[0]);
		mEstimateLabel.setTextColor(colors[1]);
	}

	private void updateLabels() {
		mReportedLabel.setText(mPrognosis.getActualIncomeLabel());
		mEstimateLabel.setText(mPrognosis.getEstimatedIncomeLabel());
		// INVISIBLE keeps the label's space, so the other labels do not shift.
		mEstimateLabel.setVisibility(mPrognosis.showsEstimate() ? VISIBLE : INVISIBLE);
		mLimitLabel.setText(mPrognosis.getMaxIncomeAllowedLabel());
		mLimitSubLabel.setText(mPrognosis.getMaxIncomeAllowedSubLabel());
	}

	/**
	 * Each pillar sits at the top of its own container, the estimate's bottom oval on the reported
	 * pillar's top oval, and each label at the height of its pillar.
	 */
	private void applyHeights(float reported, float estimate, float limit, int alpha) {
		mReportedHeight = reported;
		mEstimateHeight = estimate;
		mLimitHeight = limit;
		mEstimateAlpha = alpha;

		// Every pillar is sized using the reported pillar's oval height, so a pillar at zero
		// height still shows its oval.
		int circleHeight = mReportedPillar.getCircleHeight();
		setHeight(mReportedPillar, (int) reported + circleHeight);
		setHeight(mEstimatePillar, (int) estimate + circleHeight);
		setHeight(mLimitPillar, (int) limit + circleHeight);

		setBottomMargin(mEstimate, (int) reported);
		setBottomMargin(mReportedLabel, (int) reported);
		// The estimate label sits above the reported height, the estimate height and one oval.
		setBottomMargin(mEstimateLabel, (int) reported + (int) estimate + circleHeight);
		setBottomMargin(mLimitLabels, (int) limit);
		mEstimate.setCustomAlpha(alpha);
	}

	private static void setHeight(View view, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = height;
		view.setLayoutParams(params);
	}

	private static void setBottomMargin(View view, int margin) {
		MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
		params.bottomMargin = margin;
		view.setLayoutParams(params);
	}
}
