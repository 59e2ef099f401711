/*
 * Support-library action bar activity whose resume step only defers to its parent.
 */
package se.solvetec.android.bob.activities;

import android.support.v7.app.ActionBarActivity;

public class BobCompatActivity extends ActionBarActivity {

	@Override
	protected void onResume() {
		super.onResume();
	}

}
