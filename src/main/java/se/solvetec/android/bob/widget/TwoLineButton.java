/*
 * Compound button built from an inflated layout: the constructor reads its styled attributes and
 * copies each onto the child view with the matching id. Those children are an icon, a right image,
 * two text lines and a sub-icon. The icon can be centred vertically, both lines share one color,
 * and the second line collapses when it has no text.
 */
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

/**
 * Inflates an icon, two text lines, a sub-icon and a right image. Each part is set only when its
 * attribute has a value.
 */
public class TwoLineButton extends LinearLayout {

  public TwoLineButton(Context context) {
    // This passes 0 as default style, unlike the two-argument form, but with null attrs no
    // attribute is read at all.
    this(context, null, 0);
  }

  public TwoLineButton(Context context, AttributeSet attrs) {
    this(context, attrs, R.style.TwoLineButton);
  }

  public TwoLineButton(Context context, AttributeSet attrs,
      int defStyle) {
    // defStyle is not passed to the superclass; it serves only as the default style resource when
    // the attributes are read.
    super(context, attrs);
    inflateLayout();

    if (attrs != null) {
      TypedArray attributes =
          context.obtainStyledAttributes(attrs, R.styleable.TwoLineButton, 0, defStyle);

      if (attributes.hasValue(R.styleable.TwoLineButton_iconImage)) {
        Drawable icon = attributes.getDrawable(R.styleable.TwoLineButton_iconImage);
        ImageView imageView = (ImageView) findViewById(R.id.imageViewIcon);
        imageView.setImageDrawable(icon);
      }

      if (attributes.hasValue(R.styleable.TwoLineButton_rightImage)) {
        Drawable right = attributes.getDrawable(R.styleable.TwoLineButton_rightImage);
        ImageView imageView = (ImageView) findViewById(R.id.imageViewRight);
        imageView.setImageDrawable(right);
      }

      if (attributes.hasValue(R.styleable.TwoLineButton_iconCenter)) {
          boolean iconCenter = attributes.getBoolean(R.styleable.TwoLineButton_iconCenter, false);
          ImageView imageView = (ImageView) findViewById(R.id.imageViewIcon);
          if (iconCenter) {
              // The cast needs the icon's parent to be a LinearLayout; CENTER_VERTICAL is applied
              // only when iconCenter is true, so false keeps the layout's own gravity.
              LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)imageView.getLayoutParams();
              params.gravity = Gravity.CENTER_VERTICAL;
              imageView.setLayoutParams(params);
          }
      }

      // Both text lines use textLinesColor when set, otherwise text_primary.
      int color = getResources().getColor(R.color.text_primary);
      if (attributes.hasValue(R.styleable.TwoLineButton_textLinesColor)) {
          color = attributes.getColor(R.styleable.TwoLineButton_textLinesColor, color);
      }

      if (attributes.hasValue(R.styleable.TwoLineButton_textOne)) {
        TextView textView = (TextView)findViewById(R.id.textViewOne);
        textView.setText(attributes.getText(R.styleable.TwoLineButton_textOne));
        // The first line becomes VISIBLE only when textOne is set; otherwise it keeps the
        // visibility from the layout.
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(color);
      }
      // Unlike the first line, the second is set to GONE when textTwo is absent, so the button
      // collapses to one line.
      TextView textView = (TextView)findViewById(R.id.textViewTwo);
      if (attributes.hasValue(R.styleable.TwoLineButton_textTwo)) {
        textView.setText(attributes.getText(R.styleable.TwoLineButton_textTwo));
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(color);
      } else {
        textView.setVisibility(View.GONE);
      }

      if (attributes.hasValue(R.styleable.TwoLineButton_subIcon)) {
        Drawable subIcon = attributes.getDrawable(R.styleable.TwoLineButton_subIcon);
        ImageView imageView = (ImageView) findViewById(R.id.imageViewSubIcon);
        imageView.setImageDrawable(subIcon);
        // Made visible first so a set sub-icon shows unless subIconVisible says otherwise, and
        // that attribute defaults to true.
        imageView.setVisibility(View.VISIBLE);

        // subIconVisible is read only when a sub-icon is set. INVISIBLE keeps its space so the text
        // does not shift.
        if (attributes.hasValue(R.styleable.TwoLineButton_subIconVisible)) {
          boolean subIconVisible = attributes.getBoolean(R.styleable.TwoLineButton_subIconVisible, true);
          if (subIconVisible) {
            imageView.setVisibility(View.VISIBLE);
          } else {
            imageView.setVisibility(View.INVISIBLE);
          }
        }
      }

      // Recycling returns the TypedArray to the framework for reuse, so it must not be read after
      // this.
      attributes.recycle();
    }
  }

  private void inflateLayout() {
    LayoutInflater.from(getContext()).inflate(
        R.layout.two_line_button, this);
  }

}
