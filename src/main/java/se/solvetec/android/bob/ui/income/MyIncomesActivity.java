/*
 * Hosts the activity_my_income layout under an action bar with a fixed title, a logo and an Up
 * arrow.
 */
package se.solvetec.android.bob.ui.income;

import android.os.Bundle;
import android.view.MenuItem;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.activities.BobCompatActivity;

public class MyIncomesActivity extends BobCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_income);
		// The title is a literal with the year written in, not taken from any model.
		getSupportActionBar().setTitle("Mina inkomster 2013");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setLogo(R.drawable.ic_ab_logo);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {           
            // Up simply closes this activity, returning to whatever started it; any other item
            // goes to the superclass.
            case android.R.id.home:
                // Respond to the action bar's Up/Home button
                finish();
                return true;
		}
        return super.onOptionsItemSelected(item);
	}
	
}
