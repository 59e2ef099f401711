/*
 * Composite view that inflates its own layout and shows a yearly prognosis as a graph, with the
 * boxes, legend, month strip and estimate switch around it. setModel, or flipping the estimate
 * switch, builds a BOBPrognosis through PrognosisFactory and stores it in mPrognosis.
 * scrollToTopOfGraphAndSetPrognosis may first scroll an enclosing ScrollView to the top, and then
 * setPrognosisAndUpdateStates refreshes the child views, animates the graph and notifies the
 * GraphViewListener. The update methods all read the shared mPrognosis and some also read mModel,
 * so mPrognosis must be set before they run. Button clicks are passed on to the listener when one
 * is set.
 */
package se.solvetec.android.bob.widget.graph;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.util.AppSettings;
import se.solvetec.android.bob.util.LegendImageHelper;
import se.solvetec.android.bob.util.PrognosisFactory;
import se.solvetec.android.bob.models.BOBPrognosis;
import se.solvetec.android.bob.models.BobYearModel;
import se.solvetec.android.bob.models.income.Income;
import se.solvetec.android.bob.models.lists.IncomeList;
import se.solvetec.android.bob.widget.CompatibleSwitch;
import se.solvetec.android.bob.widget.LinearLayoutWithAlpha;

public class BobGraphView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		BobGraph.OnGraphUpdatedListener {

	/**
	 * Callbacks to the host. Every call site in this class checks mListener for null first, so
	 * leaving the listener unset is allowed.
	 */
	public interface GraphViewListener {

		void onPrognosisChanged(BOBPrognosis prognosis);

		void personalDetailsButtonPressed();

		void incomeButtonPressed();

		void aboutCalculationButtonPressed();

		void callButtonPressed();

	}

	private BobGraph mGraph;

	private  View mActionBox;

	private  View mInfoBox;

	private View mLegendView;

	private TextView mInfoBoxText;

	private View mShowEstimatedIncomeContainer;

	private CompatibleSwitch mShowEstimatedIncomeSwitch;

	private final ScrollView mScrollView;

	private  Button mHowWeCalculateButton;

	private BobYearModel mModel;

	private PrognosisFactory mPrognosisFactory;

	private BOBPrognosis mPrognosis;

	/**
	 * Month cell ids in calendar order. updateMonthView walks them with a 0-based index, so the
	 * cell at position i is matched to incomes.hasValueForMonth(i).
	 */
	private static final int[] monthIds = {R.id.month_jan, R.id.month_feb, R.id.month_mar, R.id.month_apr,
			R.id.month_may, R.id.month_jun, R.id.month_jul, R.id.month_aug, R.id.month_sep, R.id.month_oct,
			R.id.month_nov, R.id.month_dec};

	private TextView mMonthText;

	private View mGraphMonthsContainer;

	private static final AccelerateDecelerateInterpolator mInterpolator = new AccelerateDecelerateInterpolator();

	BobGraphView.GraphViewListener mListener;

	private final View mIncomeState;

	private View mCallFKButton;

	public BobGraphView(Context context) {
		this(context, null, 0);
	}

	public BobGraphView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BobGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs);

		// Inflation must come first, because every findViewById below looks up children that only
		// exist once bob_graph_view has been inflated into this layout.
		initView();
		mInfoBox = findViewById(R.id.info_box);
		mInfoBoxText = (TextView) mInfoBox.findViewById(R.id.info_box_text);
		mActionBox = findViewById(R.id.action_box);

		mGraph = (BobGraph) findViewById(R.id.graph);
		// The graph reports back through the OnGraphUpdatedListener callbacks implemented further
		// down.
		mGraph.setOnGraphUpdatedListener(this);

		mMonthText = (TextView) findViewById(R.id.month_text);

		mGraphMonthsContainer = findViewById(R.id.graph_months_container);
		mShowEstimatedIncomeContainer = findViewById(R.id.show_estimation_container);
		// The switch gets no listener here; setModel attaches one once a model exists.
		mShowEstimatedIncomeSwitch = (CompatibleSwitch) mShowEstimatedIncomeContainer.findViewById(R.id.switch_show_estimation);

		mHowWeCalculateButton = (Button) findViewById(R.id.how_we_calculate_button);
		mHowWeCalculateButton.setOnClickListener(this);
		mPrognosisFactory = new PrognosisFactory(getContext());

		mLegendView = findViewById(R.id.legend_container);

		mScrollView = (ScrollView) findViewById(R.id.scrollContainer);

		mIncomeState = findViewById(R.id.graph_income_state);

		mCallFKButton = findViewById(R.id.call_fk_button);
		mCallFKButton.setOnClickListener(this);
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Passing this as the root attaches the inflated children directly under this
		// LinearLayout.
		inflater.inflate(R.layout.bob_graph_view, this);
	}

	/**
	 * Applies the prognosis at once unless the direct parent is a ScrollView that is scrolled
	 * below the top. In that case it waits a fixed 350 ms, animates the scroll back to 0 over
	 * duration ms, and applies the prognosis only when that animation ends. Example: a parent at
	 * scrollY 480 with duration 250 waits 350 ms, scrolls from 480 to 0 in 250 ms, then updates.
	 * graphAnimationOffset is passed through to BobGraph.setPrognosis.
	 */
	private void scrollToTopOfGraphAndSetPrognosis(final BOBPrognosis prognosis, int duration, final int graphAnimationOffset) {
		if(this.getParent() instanceof  ScrollView){
			ScrollView v = (ScrollView) this.getParent();
			int y = v.getScrollY();
			if (y > 0 ) {
				// Animates the parent's scroll position back to the top before updating the graph
				final ObjectAnimator animator = ObjectAnimator.ofInt(new ScrollViewScrollY(v), "y", new int[]{y, 0});
				animator.setDuration(duration);
				animator.setStartDelay(350L);
				animator.setInterpolator(new AccelerateDecelerateInterpolator());
				animator.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationCancel(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						setPrognosisAndUpdateStates(graphAnimationOffset);
					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}

					@Override
					public void onAnimationStart(Animator animation) {
					}
				});
				animator.start();
			} else {
				setPrognosisAndUpdateStates(graphAnimationOffset);
			}
		} else {
			setPrognosisAndUpdateStates(graphAnimationOffset);
		}
	}

	/**
	 * Refreshes the surrounding views before the graph animation starts, then tells the listener,
	 * so the listener only hears of a prognosis the views already show.
	 */
	final void setPrognosisAndUpdateStates(int graphAnimationOffset) {
		updateStates();
		mGraph.setPrognosis(mPrognosis, true, graphAnimationOffset);
		if(mListener != null) {
			mListener.onPrognosisChanged(mPrognosis);
		}
	}

	/**
	 * Shows the action box only for PAYBACK, or for WARNING while the estimate is shown; every
	 * other state hides it. This method hides the call button, but updateInfoBox sets that button
	 * again later in updateStates, so updateInfoBox decides its final visibility.
	 */
	private void updateActionBox() {
		boolean visible = false;
		ImageView icon =  (ImageView) mActionBox.findViewById(R.id.action_box_icon);
		TextView message = (TextView) mActionBox.findViewById(R.id.action_box_message);

		switch (mPrognosis.getState()) {
			case WARNING:
				if(mPrognosis.showsEstimate()) {
					mActionBox.setBackgroundResource(R.drawable.info_box_bg_warning);
					message.setText(R.string.info_warning);
					icon.setImageResource(R.drawable.ic_prognosis_warning);

					visible = true;
					mCallFKButton.setVisibility(GONE);
				}

				break;
			case PAYBACK:
				mActionBox.setBackgroundResource(R.drawable.info_box_bg_danger);
				message.setText(R.string.info_payback);
				icon.setImageResource(R.drawable.ic_prognosis_danger);

				visible = true;
				mCallFKButton.setVisibility(GONE);

				break;
		}

		mActionBox.setVisibility(visible ? VISIBLE : GONE);
	}

	private void updateDemoStuff() {
		View exampleContainer = findViewById(R.id.example_container);
		switch (mPrognosis.getState()) {
			case DEMO:
				exampleContainer.setVisibility(VISIBLE);
				break;
			default:
				exampleContainer.setVisibility(GONE);
				break;
		}
	}

	private void updateHowWeCalculateButton() {
		// Hidden in DEMO and whenever the prognosis does not show an estimate; visible otherwise.
		int visibility = mPrognosis.getState() == BOBPrognosis.State.DEMO || !mPrognosis.showsEstimate() ? GONE : VISIBLE;
		mHowWeCalculateButton.setVisibility(visibility);
	}

	/**
	 * Starts by showing the info box and the call button, then each state adjusts them. The switch
	 * has no default, so a state not listed, such as DEMO, keeps the box visible with whatever
	 * background and icon an earlier call left. WARNING and PAYBACK hide the call button.
	 */
	private void updateInfoBox() {
		mInfoBoxText.setText(mPrognosis.getStatusText());
		mInfoBox.setVisibility(VISIBLE);
		mCallFKButton.setVisibility(VISIBLE);
		switch (mPrognosis.getState()) {
			case NO_PERIODS:
			case NO_MAXIMUM_NO_INCOME:
			case NO_MAXIMUM_INCOME:
			case NO_INCOME:
				mInfoBox.setBackgroundResource(R.drawable.info_box_bg_ok);
				mInfoBoxText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				break;
			case OK:
				mInfoBox.setBackgroundResource(R.drawable.info_box_bg_ok);
				mInfoBoxText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_prognosis_ok, 0, 0, 0);
				break;
			case WARNING: {
				// With the estimate shown, updateActionBox displays the warning instead, so the
				// info box is hidden.
				if(mPrognosis.showsEstimate()) {
					mInfoBox.setVisibility(GONE);
				} else {
					mInfoBox.setBackgroundResource(R.drawable.info_box_bg_ok);
					mInfoBoxText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_prognosis_ok, 0, 0, 0);
				}
				mCallFKButton.setVisibility(GONE);
				break;
			}
			case PAYBACK:
				mInfoBox.setVisibility(GONE);
				mCallFKButton.setVisibility(GONE);
				break;
		}
	}

	/**
	 * Hidden in DEMO. Otherwise colors[0] and colors[1] fill the reported and estimate swatches.
	 * The estimate row is always visible, but it is dimmed to alpha 150 of 255 unless an estimate
	 * is both shown and present.
	 */
	private void updateLegendView() {
		switch (mPrognosis.getState()) {
			case DEMO:
				mLegendView.setVisibility(GONE);
				break;
			default:
				mLegendView.setVisibility(VISIBLE);

				int colors[] = LegendHelper.getLegendColors(mPrognosis, getContext());

				ImageView reportedImage = (ImageView) mLegendView.findViewById(R.id.legend_reported_image);
				LegendImageHelper.setDrawable(reportedImage, LegendHelper.createLegendDrawable(colors[0], getContext()));

				LinearLayoutWithAlpha estimateContainer = (LinearLayoutWithAlpha) mLegendView.findViewById(R.id.legend_estimate_container);
				estimateContainer.setVisibility(VISIBLE);

				ImageView estimateImage = (ImageView) estimateContainer.findViewById(R.id.legend_estimate_image);
				LegendImageHelper.setDrawable(estimateImage, LegendHelper.createLegendDrawable(colors[1], getContext()));

				estimateContainer.setCustomAlpha(mPrognosis.showsEstimate() && mPrognosis.getHasEstimatedIncome() ? 255 : 150);
				break;
		}
	}

	/**
	 * Fills the income-state area for NO_MAXIMUM_INCOME, OK, WARNING and PAYBACK; it is hidden for
	 * any other state and when no model is set. Annual incomes get a single line of text, while
	 * monthly incomes get a twelve-cell strip colored month by month.
	 */
	private void updateMonthView() {
		if (mModel != null) {
			switch (mPrognosis.getState()) {
				case NO_MAXIMUM_INCOME:
				case OK:
				case WARNING:
				case PAYBACK: {
					mIncomeState.setVisibility(VISIBLE);
					IncomeList incomes = mModel.getIncomes();
					Income.Month lastMonth = incomes.getLastMonthWithIncomeValues();

					// When no month holds values, January is used as the last month.
					if(lastMonth == null) {
						lastMonth = Income.Month.JAN;
					}

					int lastMonthIndex = lastMonth.getMonthAsNumber();


					if (mModel.isAnnualIncome()) {
						mGraphMonthsContainer.setVisibility(GONE);
						mMonthText.setVisibility(VISIBLE);

						String text = getResources().getString(R.string.you_have_entered_income_for_year);
						// The string is parsed as HTML, so markup in the resource is rendered.
						mMonthText.setText(Html.fromHtml(text));
					} else {

						mMonthText.setVisibility(VISIBLE);
						mMonthText.setText(getResources().getString(R.string.you_have_entered_income_for));

						mGraphMonthsContainer.setVisibility(VISIBLE);

						// Colors come in text/background pairs: 2 and 3 for months with a value, 0
						// and 1 for estimated months, 4 and 5 for the rest.
						int colors[] = PrognosisColors.getPrognosisColors(mPrognosis, getContext());
						int index = 0;

						for (int id : monthIds) {
							TextView monthView = (TextView) mGraphMonthsContainer.findViewById(id);
							// A month with a value takes precedence. An empty month counts as
							// estimated only when estimates are shown, lastMonth is not NONE and
							// its index is past lastMonth's number. Example: with lastMonthIndex
							// 4, empty cells at indexes 5 to 11 get the estimate colors, and empty
							// cells at 0 to 4 get the plain ones.
							if (incomes.hasValueForMonth(index)) {
								monthView.setTextColor(colors[2]);
								monthView.setBackgroundColor(colors[3]);
							} else if (mPrognosis.showsEstimate() && lastMonth != Income.Month.NONE && index > lastMonthIndex) {
								// Estimate
								monthView.setTextColor(colors[0]);
								monthView.setBackgroundColor(colors[1]);
							} else {
								monthView.setTextColor(colors[4]);
								monthView.setBackgroundColor(colors[5]);
							}
							index++;
						}
					}
					break;
				}
				default: {
					mIncomeState.setVisibility(GONE);
					break;
				}
			}

		} else {
			mIncomeState.setVisibility(GONE);
		}
	}

	private void updateShowEstimate() {
		mShowEstimatedIncomeContainer.setVisibility(mPrognosis.canToggleEstimate() ? VISIBLE : GONE);
		// The listener is detached while syncing the switch so that setChecked does not call
		// onCheckedChanged and recompute the prognosis in a loop; it is attached again only while
		// there is a model to recompute from.
		mShowEstimatedIncomeSwitch.setOnCheckedChangeListener(null);
		mShowEstimatedIncomeSwitch.setChecked(mPrognosis.showsEstimate());
		mShowEstimatedIncomeSwitch.setOnCheckedChangeListener(mModel != null ? this : null);
	}

	/**
	 * updateInfoBox must stay after updateActionBox, because both set mCallFKButton and the later
	 * write is the one that stands.
	 */
	private void updateStates() {

		updateShowEstimate();
		updateHowWeCalculateButton();
		updateMonthView();
		updateActionBox();
		updateLegendView();
		updateInfoBox();

		updateDemoStuff();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The choice is saved per year before recomputing, so the new prognosis picks it up.
		// mModel is non-null; the listener is attached only while there is a model.
		AppSettings.setEstimationEnabledForYear(getContext(), mModel.getYear(), isChecked);
		mPrognosis = mPrognosisFactory.createPrognosis(mModel);
		// Uses a 10 ms scroll and a graph offset of 100, shorter than the 250 and 250 that
		// setModel uses.
		scrollToTopOfGraphAndSetPrognosis(mPrognosis, 10, 100);
	}

	@Override
	public void onClick(View v) {
		// Both ids are wired up in the constructor; clicks from any other view are ignored.
		switch (v.getId()) {
			case R.id.call_fk_button:
				if(mListener != null) {
					mListener.callButtonPressed();
				}
				break;
			case R.id.how_we_calculate_button:
				if(mListener != null) {
					mListener.aboutCalculationButtonPressed();
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		Log.d("TEST", "onVisibilityCHanged");
	}

	private final OnClickListener mOpenPersonalDetailsAction = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(mListener != null) {
				mListener.personalDetailsButtonPressed();
			}
		}
	};


	private final OnClickListener mOpenIncomeAction = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(mListener != null) {
				mListener.incomeButtonPressed();
			}
		}
	};



	/**
	 * Replaces any earlier listener; passing null stops all callbacks.
	 */
	public void setGraphViewListener(GraphViewListener viewListener) {
		mListener = viewListener;
	}


	/**
	 * A null model keeps the previous prognosis and leaves the views as they were, but detaches the
	 * estimate switch, which needs a model.
	 */
	public void setModel(BobYearModel model){
		mModel = model;

		if(mModel != null) {
			// Attached before the prognosis is built. updateShowEstimate later detaches it around
			// setChecked and reattaches it, since mModel is non-null here.
			mShowEstimatedIncomeSwitch.setOnCheckedChangeListener(this);

			mPrognosis = mPrognosisFactory.createPrognosis(mModel);
			scrollToTopOfGraphAndSetPrognosis(mPrognosis, 250, 250);
		} else {
			mShowEstimatedIncomeSwitch.setOnCheckedChangeListener(null);
		}
	}

	@Override
	public void onEstimationVisibilityChanged(boolean showing) {

	}

	@Override
	public void onPrognosisUpdated(BOBPrognosis prognosis) {

	}

	/**
	 * Animation target for ObjectAnimator's "y" property. The animator calls setY with absolute
	 * positions, and this converts each one into a relative scrollBy from the last value it set.
	 * Example: starting at 480, setY(300) scrolls by -180 and records 300.
	 */
	private class ScrollViewScrollY {
		private ScrollView mView;
		private int mY;

		public ScrollViewScrollY(ScrollView view) {
			mView = view;
			mY = mView.getScrollY();
		}

		public void setY(int y) {
			int dy = y - mY;
			mView.scrollBy(0, dy);
			mY = y;
		}
	}
}
