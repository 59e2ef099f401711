package se.solvetec.android.bob.util;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

/**
 * Puts a legend shape on an image view as its background.
 */
public class LegendImageHelper {

	@SuppressWarnings("deprecation")
	public static void setDrawable(ImageView imageView, GradientDrawable drawable) {
		// The shape comes from a shared resource, so it is mutated to keep its own color when the
		// next legend shape is tinted.
		drawable.mutate();
		if (ListViewUtils.isLegacyAndroid()) {
			imageView.setBackgroundDrawable(drawable);
		} else {
			imageView.setBackground(drawable);
		}
	}

}
