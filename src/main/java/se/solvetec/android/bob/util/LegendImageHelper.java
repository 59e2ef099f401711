package se.solvetec.android.bob.util;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

/**
 * Puts a legend shape on an image view.
 */
public class LegendImageHelper {

	/**
	 * Calling this again with the same drawable is harmless, because mutating an already mutated
	 * drawable has no effect.
	 */
	public static void setDrawable(ImageView imageView, GradientDrawable drawable) {
		// The shape comes from a shared resource, so it is mutated to keep its own color when the
		// next legend shape is tinted.
		imageView.setImageDrawable(drawable.mutate());
	}

}
