package se.solvetec.android.bob;

/**
 * The attribute arrays that the custom views read by index; each must be sorted by attribute id.
 */
public final class Styleables {

    public static final int[] CompatibleSwitch = R.styleable.CompatibleSwitch;

    public static final int[] TextAppearance = R.styleable.CompatibleSwitchTextAppearance;

    public static final int[] TitleFormatEditText = R.styleable.TitleFormatEditText;

    public static final int[] TwoLineButton = R.styleable.TwoLineButton;
}
