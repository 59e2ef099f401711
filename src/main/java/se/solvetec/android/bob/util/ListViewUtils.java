package se.solvetec.android.bob.util;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;

import se.solvetec.android.bob.adapters.ItemViewHolder;

public class ListViewUtils {
	
	public static boolean isLegacyAndroid() {
		// True on API level 14 and below.
		return Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}
	
	public static void setCheckedItem(ListView listView, int checkedPosition, Context ctx) {
		// Header rows occupy the first child positions, so the data position is shifted past them.
		int correctedPosition = checkedPosition + listView.getHeaderViewsCount();
		
		// Only visible children exist, so a child's position is its index past the first visible one.
		for (int i = 0; i < listView.getChildCount(); ++i) {
			CheckedTextView item = getCheckedTextView(listView.getChildAt(i));
			// Item is null when header.
			if (item != null) {
				boolean checked = listView.getFirstVisiblePosition() + i == correctedPosition;
				item.setChecked(checked);
			}
		}
		
	}

	private static CheckedTextView getCheckedTextView(View view) {
		// Rows are wrapped by the sticky header list; anything else, including headers, yields
		// null.
		if (view instanceof se.emilsjolander.stickylistheaders.WrapperView) {
			View item = ((se.emilsjolander.stickylistheaders.WrapperView) view).getItem();
			if (item.getTag() instanceof ItemViewHolder) {
				ItemViewHolder holder = (ItemViewHolder) item.getTag();
				return (CheckedTextView) holder.label;
			}
		}
		return null;
	}
		
	
}
