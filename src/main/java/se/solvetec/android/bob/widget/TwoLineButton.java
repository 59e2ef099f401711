package se.solvetec.android.bob.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.Styleables;

/**
 * Inflates an icon, two text lines, a sub-icon and a right image. Each part is set only when its
 * styleable index has a value.
 */
public class TwoLineButton extends LinearLayout {

  public TwoLineButton(Context context) {
    this(context, null, 0);
  }

  public TwoLineButton(Context context, AttributeSet attrs) {
    this(context, attrs, R.style.TwoLineButton);
  }

  public TwoLineButton(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs);
    inflateLayout();

    if (attrs != null) {
      TypedArray attributes =
          context.obtainStyledAttributes(attrs, Styleables.TwoLineButton, 0, defStyle);

      if (attributes.hasValue(2)) {
        Drawable icon = attributes.getDrawable(2);
        ImageView imageView = (ImageView) findViewById(R.id.imageViewIcon);
        imageView.setImageDrawable(icon);
      }

      if (attributes.hasValue(6)) {
        Drawable right = attributes.getDrawable(6);
        ImageView imageView = (ImageView) findViewById(R.id.imageViewRight);
        imageView.setImageDrawable(right);
      }

      // The center flag is acted on only when true; false keeps the layout's gravity.
      if (attributes.hasValue(7)) {
          boolean iconCenter = attributes.getBoolean(7, false);
          ImageView imageView = (ImageView) findViewById(R.id.imageViewIcon);
          if (iconCenter) {
              LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)imageView.getLayoutParams();
              params.gravity = Gravity.CENTER_VERTICAL;
              imageView.setLayoutParams(params);
          }
      }

      // Both text lines use index 5 when set, otherwise text_primary.
      int color = getResources().getColor(R.color.text_primary);
      if (attributes.hasValue(5)) {
          color = attributes.getColor(5, color);
      }

      if (attributes.hasValue(0)) {
        TextView textView = (TextView)findViewById(R.id.textViewOne);
        textView.setText(attributes.getText(0));
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(color);
      }
      // The second line is hidden with GONE when absent so it takes no space; the first line keeps
      // its layout visibility.
      TextView textView = (TextView)findViewById(R.id.textViewTwo);
      if (attributes.hasValue(1)) {
        textView.setText(attributes.getText(1));
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(color);
      } else {
        textView.setVisibility(View.GONE);
      }

      if (attributes.hasValue(3)) {
        Drawable subIcon = attributes.getDrawable(3);
        ImageView imageView = (ImageView) findViewById(R.id.imageViewSubIcon);
        imageView.setImageDrawable(subIcon);
        imageView.setVisibility(View.VISIBLE);

        // Index 4 is read only when a sub-icon is set. INVISIBLE keeps its space so the text does
        // not shift.
        if (attributes.hasValue(4)) {
          boolean subIconVisible = attributes.getBoolean(4, true);
          if (subIconVisible) {
            imageView.setVisibility(View.VISIBLE);
          } else {
            imageView.setVisibility(View.INVISIBLE);
          }
        }
      }

      attributes.recycle();
    }
  }

  private void inflateLayout() {
    LayoutInflater.from(getContext()).inflate(
        R.layout.two_line_button, this);
  }

}
