/*
 * Inflates the income list layout and fills its ListView with a MyIncomesAdapter wrapped in an
 * ExpandableWrapperAdapter.
 */
package se.solvetec.android.bob.ui.income;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.adapters.ExpandableWrapperAdapter;

public class MyIncomesFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_my_income, container, false);
		ListView listView = (ListView) view.findViewById(R.id.income_list);
		// The two ids are passed to the wrapper as the row's item view and its expandable content
		// view; the inner adapter receives this fragment.
		listView.setAdapter(new ExpandableWrapperAdapter(new MyIncomesAdapter(this), R.id.item, R.id.expandable_content));
		return view;
	}
}
