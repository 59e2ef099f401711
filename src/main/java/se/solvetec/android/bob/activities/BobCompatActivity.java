package se.solvetec.android.bob.activities;

import android.support.v7.a.g;

/**
 * Common base for compat activities; onResume only defers to the superclass.
 */
public class BobCompatActivity extends g {

	@Override
	protected void onResume() {
		super.onResume();
	}

}
