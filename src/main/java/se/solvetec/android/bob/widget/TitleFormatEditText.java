/*
 * Compound input field: a vertical layout holding a title, a format line and an EditText built
 * from the same XML attributes. The constructor reads its own styled attributes to fill the title
 * and format and to record whether the field is required. validate uses that flag and, on an empty
 * field, sets an error whose text getBestErrorMessage chooses. Most other methods forward to the
 * inner EditText.
 */
package se.solvetec.android.bob.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.solvetec.android.bob.R;

public class TitleFormatEditText extends LinearLayout {

  private final EditText editText;
  private final TextView titleView;
  private final TextView formatView;
  private String fieldName;
  private boolean required;
  private String prefix;
  private String suffix;

  public TitleFormatEditText(Context context) {
    this(context, null);
  }

  public TitleFormatEditText(Context context, AttributeSet attrs) {
    this(context, attrs, R.style.EditText);
  }

  public TitleFormatEditText(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs);
    setOrientation(VERTICAL);
    setLayoutParams(new LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    inflateLayout();

    // Passing the same attrs lets attributes written on this view in XML, such as hint, reach the
    // inner EditText.
    editText = new EditText(getContext(), attrs);
    // Zero means no IME action was given, so the keyboard gets a Done action by default.
    if (editText.getImeOptions() == 0) {
      editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }
    // Index 1 places the EditText after the first inflated child, so at least one child must
    // already be present.
    addView(editText, 1);

    titleView = (TextView)findViewById(R.id.textViewTitle);
    formatView = (TextView)findViewById(R.id.textViewFormat);
    // With attrs null, as from the one-argument constructor, nothing below runs: the EditText gets
    // no id and required stays false.
    if (attrs != null) {
      TypedArray attributes =
          context.obtainStyledAttributes(attrs, R.styleable.TitleFormatEditText, 0, defStyle);

      // editTextId holds the id given to the inner EditText
      if (!attributes.hasValue(R.styleable.TitleFormatEditText_editTextId)) {
        throw new IllegalArgumentException("TitleFormatEditText requires attribute editTextId");
      }
      editText.setId(attributes.getResourceId(R.styleable.TitleFormatEditText_editTextId, -1));

      if (attributes.hasValue(R.styleable.TitleFormatEditText_titleText)) {
        CharSequence title = attributes.getText(R.styleable.TitleFormatEditText_titleText);
        titleView.setVisibility(VISIBLE);
        titleView.setText(title);
      }

      if (attributes.hasValue(R.styleable.TitleFormatEditText_formatText)) {
        CharSequence format = attributes.getText(R.styleable.TitleFormatEditText_formatText);
        formatView.setVisibility(VISIBLE);
        formatView.setText(format);
      }

      if (attributes.hasValue(R.styleable.TitleFormatEditText_fieldName)) {
        fieldName = attributes.getText(R.styleable.TitleFormatEditText_fieldName).toString();
      }

      if (attributes.hasValue(R.styleable.TitleFormatEditText_required)) {
        required = attributes.getBoolean(R.styleable.TitleFormatEditText_required, false);
      }

      if (attributes.hasValue(R.styleable.TitleFormatEditText_prefix)) {
        prefix = attributes.getText(R.styleable.TitleFormatEditText_prefix).toString();
      }

      if (attributes.hasValue(R.styleable.TitleFormatEditText_suffix)) {
        suffix = attributes.getText(R.styleable.TitleFormatEditText_suffix).toString();
      }

      attributes.recycle();
    }
  }

  private void inflateLayout() {
    LayoutInflater.from(getContext()).inflate(
        R.layout.title_format_edittext, this);
  }

  /**
   * Takes the first non-empty of the title text, the EditText hint, the format text and a fixed
   * fallback. It lowercases that choice and puts the please_fill_in string before it, so a title
   * of Zip Code gives the please_fill_in text followed by zip code.
   */
  private String getBestErrorMessage() {
    String message = null;
    if (titleView != null) {
      message = titleView.getText().toString();
    }
    if (message == null || message.length() == 0) {
      CharSequence hint = editText.getHint();
      message = hint != null ? hint.toString() : null;
    }
    if ((message == null || message.length() == 0) && formatView != null) {
      message = formatView.getText().toString();
    }
    if (message == null || message.length() == 0) {
      message = "detta fält";
    }
    return getContext().getString(R.string.please_fill_in) + " " + message.toString().toLowerCase();
  }

  public EditText getEditText() {
    return editText;
  }

  public Editable getText() {
    return editText.getText();
  }

  /**
   * A required field left empty shows its error and reports false.
   */
  public boolean validate() {
    // trim makes a field of only spaces count as empty; a field that is not required always passes
    // and keeps any earlier error.
    if (required && editText.getText().toString().trim().length() == 0) {
      setError(getBestErrorMessage());
      return false;
    }
    return true;
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Enabling a layout does not reach its children, so the inner EditText is set explicitly.
    super.setEnabled(enabled);
    editText.setEnabled(enabled);
  }

  public void setError(CharSequence error) {
    editText.setError(error);
  }

  public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
    editText.setOnEditorActionListener(listener);
  }

  public void setText(String text) {
    // Non-null text is trimmed first; null goes straight to the EditText, which shows it as empty.
    if (text != null) {
      text = text.trim();
      editText.setText(text);
    } else {
      editText.setText(text);
    }

  }

  public void setTitle(String title) {
    titleView.setText(title);
  }

  public void setTitleVisibility(int visibility) {
    titleView.setVisibility(visibility);
  }

}
