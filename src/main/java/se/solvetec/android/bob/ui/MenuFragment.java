/*
 * Empty Fragment subclass that adds no members or behaviour.
 */
package se.solvetec.android.bob.ui;

import android.support.v4.app.Fragment;

public class MenuFragment extends Fragment {

	

}
