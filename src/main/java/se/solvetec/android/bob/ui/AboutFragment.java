/*
 * Fragment for the about section, whose one interactive element, the visit_fk_web text, opens a
 * web page. onCreate reads the URL from resources into webUrl. onCreateView routes the text view's
 * clicks to this fragment, and onClick passes that view's id on to openWebLink. openWebLink starts
 * a viewing activity, or shows a toast when no app can handle the link.
 */
package se.solvetec.android.bob.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.util.IntentUtils;

public class AboutFragment extends Fragment implements View.OnClickListener {

	private String webUrl;

	public static AboutFragment newInstance() {
		return new AboutFragment();
	}

	/**
	 * Checks that some app resolves the VIEW intent before starting it, so a device without a
	 * browser gets a toast instead of an exception.
	 */
	private void openWebLink() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(webUrl));
		if (!IntentUtils.isIntentResolvable(intent, getActivity())) {
			Toast.makeText(getActivity(), getString(R.string.no_app_for_web_link), Toast.LENGTH_LONG)
					.show();
		} else {
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View result = inflater.inflate(R.layout.about_fragment, container,
				false);

		TextView visitWebText = (TextView) result
				.findViewById(R.id.visit_fk_web);
		visitWebText.setText(getString(R.string.visit_fk_web));
		visitWebText.setOnClickListener(this);

		return result;
	}

	@Override
	public void onCreate(Bundle onSavedBundleState) {
		super.onCreate(onSavedBundleState);
		// webUrl is filled here, before any view exists, so a click can never read it unset.
		this.webUrl = getString(R.string.fk_web_url);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.visit_fk_web:
			openWebLink();
			break;
		}
	}

}
