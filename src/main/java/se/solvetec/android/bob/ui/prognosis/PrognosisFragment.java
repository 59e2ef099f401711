/*
 * Shows one year's prognosis graph with buttons leading to personal details and income. onCreate
 * reads the year from the arguments and starts BobYearLoader with this fragment as callback;
 * onResult then puts the first loaded model into the graph, enables or disables the income button
 * and, once, opens the income view when asked. The graph reports events back through
 * GraphViewListener, including prognosis changes that drive the tip overlay. The overlay is made
 * lazily and shared by onCreateView and the tips, and onResult uses graphView and incomeButton,
 * which onCreateView sets.
 */
package se.solvetec.android.bob.ui.prognosis;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.loaders.BobYearLoader;
import se.solvetec.android.bob.loaders.LoadCallback;
import se.solvetec.android.bob.util.IntentUtils;
import se.solvetec.android.bob.models.BOBPrognosis;
import se.solvetec.android.bob.models.BobYearModel;
import se.solvetec.android.bob.ui.AboutCalculationActivity;
import se.solvetec.android.bob.ui.details.DetailsWizardActivity;
import se.solvetec.android.bob.ui.income.IncomeActivity;
import se.solvetec.android.bob.widget.graph.BobGraphView;
import se.solvetec.android.bob.widget.graph.BobGraphView.GraphViewListener;

public class PrognosisFragment extends Fragment implements OnClickListener,
        LoadCallback<BobYearModel>, GraphViewListener {

    /**
     * Year string from the arguments; it keys the load and fills the income button label.
     */
    private String year;
    private BobGraphView graphView;
    private BobYearLoader presenter;
    /**
     * Model from the last finished load, or null before one, after an empty result and after
     * onDestroy.
     */
    private BobYearModel model;
    private TextView incomeButton;
    private ScrollView scrollView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance or newInstanceOpenIncome.
        year = getArguments().getString("bundle_key_year");
        presenter = new BobYearLoader(getLoaderManager(), getActivity());
        presenter.load(year, this);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    /**
     * Opens the income view directly if the open-income flag is set in the arguments.
     */
    private void openIncomeIfRequested() {
    	// The flag is cleared once used, so a later load does not open the income view again.
    	Bundle bundle = getArguments();
    	// A missing key reads as false, so fragments made by plain newInstance never jump to the
    	// income view.
    	if (bundle != null && bundle.getBoolean("bundle_key_open_income", false)) {
    		bundle.putBoolean("bundle_key_open_income", false);
    		openIncome();
    	}
    }
    
    public static PrognosisFragment newInstance(String year) {
        PrognosisFragment prognosisFragment = new PrognosisFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_year", year);
        prognosisFragment.setArguments(bundle);
        return prognosisFragment;
    }
    
   	private PrognosisOverlay overlay;

    /**
     * Created on first use so onCreateView and updateTips share one overlay; it uses
     * getActivity(), so the fragment must be attached.
     */
    private PrognosisOverlay getOverlay() {
    	if (overlay == null) overlay = new PrognosisOverlay(getActivity());
    	return overlay;
    }
    
    private void updateTips(BOBPrognosis prognosis) {
    	// PrognosisTips picks the tip for the prognosis state or dismisses the current one.
    	PrognosisTips.showTip(getOverlay(), prognosis, getActivity());
    }
    
    /**
     * Like newInstance, but the income view opens after the first finished, non-empty load.
     */
    public static PrognosisFragment newInstanceOpenIncome(String year) {
        PrognosisFragment prognosisFragment = newInstance(year);
        // Set extra info to the fragment so openIncomeIfRequested will know what to do.
        prognosisFragment.getArguments().putBoolean("bundle_key_open_income", true);
        return prognosisFragment;
    }

    @Override
    public void aboutCalculationButtonPressed() {
        Intent intent = AboutCalculationActivity.newIntent(getActivity(), model);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_prognosis,
                container, false);
        
        // Set listeners to fragment buttons.
        fragmentView.findViewById(R.id.buttonPersonalDetails)
                .setOnClickListener(this);
        incomeButton = (TextView) fragmentView.findViewById(R.id.buttonIncome);
        incomeButton.setOnClickListener(this);
        // The year fills the placeholder of the income_for_year string.
        incomeButton.setText(String.format(getString(R.string.income_for_year), year));
        graphView = (BobGraphView) fragmentView.findViewById(R.id.bob_graph);
        graphView.setGraphViewListener(this);
        
        scrollView = (ScrollView) fragmentView.findViewById(R.id.scrollContainer);
        
        RelativeLayout overlayLayout = (RelativeLayout) fragmentView.findViewById(R.id.overlay_view);
        // If the overlay still holds a container from an earlier view, attachContainer clears it
        // before taking this one.
        getOverlay().attachContainer(overlayLayout);
        
        return fragmentView;
    }

    @Override
    public void callButtonPressed() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:0101234567"));
        // The dial intent is started only when some app can handle it; otherwise a long toast is
        // shown instead.
        if (IntentUtils.isIntentResolvable(intent, getActivity())) {
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(),
                    "Du verkar inte kunna ringa med den här enheten",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Interim results are ignored; a finished load sets the model to the first element or to null,
     * updates graph and button, and returns true only when a model was taken.
     */
    @Override
    public boolean onResult(List<BobYearModel> data, boolean isLoadInProgress) {
    	
    	boolean modelLoaded = false;
        if (!isLoadInProgress) {
        	// Wait for BobYearLoader to send complete data.
	        if (!data.isEmpty()) {
	        	// Only the first element is used; with two models, the second is ignored.
	        	model = data.get(0);
	            graphView.setModel(model);
	        	modelLoaded = true;
	        	updateIncomeButton();
	        	// Runs after model is set, because openIncome reads the model.
	        	openIncomeIfRequested();
	        } else {
	        	model = null;
	            graphView.setModel(model);
	        	updateIncomeButton();
	        }
        }
        return modelLoaded;
    }
    
    @Override
    public void onDestroy() {
        model = null;
        presenter = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void openIncome() {
        // Reads model, so a loaded model is needed; the income button is enabled only when one
        // with periods exists.
        IncomeActivity.start(getActivity(), model.getYear(), model.getUserTypeForEntireYear(), model.isAnnualIncome());
    }

    @Override
    public void incomeButtonPressed() {
        Intent intent = IncomeActivity.newIntent(getActivity(), model.getYear(), model.getUserTypeForEntireYear(), model.isAnnualIncome());
        startActivity(intent);
    }

    /**
     * Disable button if we have no periods.
     */
    private void updateIncomeButton() {
    	// A null model or one with no periods disables the button; e.g. a model with one personal
    	// details period enables it.
    	if (model == null) {
    		incomeButton.setEnabled(false);
    		
    	} else if (!model.getPersonalDetailsPeriods().isEmpty()) {
    		incomeButton.setEnabled(true);
    			
    	} else {
    		incomeButton.setEnabled(false);
    	}
    }
    
    @Override
    public void onClick(View v) {
        onButtonClicked(v.getId());
    }

    private void onButtonClicked(int buttonId) {
        switch (buttonId) {
            case R.id.buttonPersonalDetails:
                personalDetailsButtonPressed();
                break;
            case R.id.buttonIncome:
                // The income button goes through openIncome, not incomeButtonPressed.
                openIncome();
                break;
            default:
                break;
        }
    }

    @Override
    public void personalDetailsButtonPressed() {
        DetailsWizardActivity.start(getActivity());
    }

	@Override
	public void onPrognosisChanged(BOBPrognosis bobPrognosis) {
		// Each prognosis change reported by the graph refreshes the tip overlay.
		updateTips(bobPrognosis);
	}
}
