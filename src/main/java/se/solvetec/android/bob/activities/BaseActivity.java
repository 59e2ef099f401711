/*
 * Abstract activity base whose resume step only calls through to the platform.
 */
package se.solvetec.android.bob.activities;

import android.app.Activity;

public abstract class BaseActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
	}
}
