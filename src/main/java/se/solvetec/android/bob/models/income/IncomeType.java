package se.solvetec.android.bob.models.income;

import android.os.Parcel;
import android.os.Parcelable;

import se.solvetec.android.bob.models.Estimation.EstimationType;
import se.solvetec.android.bob.widget.InfoDialogData;

/**
 * Describes a type of income, its name, limits, tax deduction and information dialog data.
 */
public class IncomeType implements Parcelable
{
    public enum Type
    {
        LON, AE, SM, SP, FP, OI, UNKNOWN;
    }

    /**
     * Never read; hasInfoText() decides from infotext instead.
     */
    private boolean hasInfoText = false;

    private Type type;
    private String name;

    private int maxvalue;
    private String maxvaluetext;
    private String infotext;

    private EstimationType estimationType;

    /**
     * Information dialog data. See {@link InfoDialogData}.
     */
    private InfoDialogData info = null;

    /**
     * Defaults to 1.0 unless it is set; it is not written to or read from the parcel, so it
     * returns to 1.0 after unparcelling.
     */
    private float taxDeduction = 1.0f;


    public final static Creator<IncomeType> CREATOR = new Creator<IncomeType>() {
        public IncomeType createFromParcel(Parcel unparceledData)
        {
            return new IncomeType(unparceledData);
        }
        public IncomeType[] newArray(int size)
        {
            return new IncomeType[size];
        }
    };

    private IncomeType(Parcel data)
    {
        // Must mirror writeToParcel field for field; hasInfoText and taxDeduction are not part of
        // the parcel.
        type = Type.values()[data.readInt()];
        name = data.readString();

        maxvalue = data.readInt();
        maxvaluetext = data.readString();
        infotext = data.readString();
        estimationType = EstimationType.values()[data.readInt()];
        // Needs InfoDialogData to be Serializable; a null info round-trips as null.
        info = (InfoDialogData) data.readSerializable();
    }

    public IncomeType(Type type, String name, EstimationType estimationType)
    {
        this.type = type;
        this.name = name;
        this.estimationType = estimationType;
    }

    /**
     * Copies only type, name and estimation type; limits, texts, info and tax deduction keep their
     * defaults.
     */
    public IncomeType(IncomeType type)
    {
        this(type.getType(), type.getName(), type.getEstimationType());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public EstimationType getEstimationType()
    {
        return estimationType;
    }

    /**
     * Gets the information call back data. See {@link InfoDialogData}.
     * @return The information dialog data object. See {@link InfoDialogData}.
     */
    public InfoDialogData getInfo()
    {
        return info;
    }

    public String getInfotext()
    {
        return infotext;
    }

    public int getMaxvalue()
    {
        return maxvalue;
    }

    public String getMaxvaluetext()
    {
        // Returns "" instead of null so it can be shown directly.
        return (maxvaluetext == null) ? "" : maxvaluetext;
    }

    public String getName()
    {
        return name;
    }

    public float getTaxDeduction() { return taxDeduction; }

    public Type getType()
    {
        return type;
    }

    public boolean hasInfo()
    {
        return info != null;
    }

    /**
     * Check if the income has any additional information about it.
     * @return If it has more explanatory text.
     */
    public boolean hasInfoText()
    {
        return (infotext != null && infotext.length() > 0) ? true : false;
    }

    public boolean hasMaxValue()
    {
        // Zero or negative means no limit; maxvalue defaults to 0.
        return (maxvalue > 0) ? true : false;
    }

    public void setEstimationType(EstimationType estimationType)
    {
        this.estimationType = estimationType;
    }

    /**
     * Set the information call back data. See {@link InfoDialogData}.
     * @param info The information dialog data object.
     * @return The same IncomeType object that this call was made from, so that the
     * call can be chained.
     */
    public IncomeType setInfo(InfoDialogData info)
    {
        this.info = info;

        return this;
    }

    public IncomeType setInfotext(String infotext)
    {
        this.infotext = infotext;

        return this;
    }

    public void setMaxvalue(int maxvalue)
    {
        this.maxvalue = maxvalue;
    }

    public void setMaxvaluetext(String maxvaluetext)
    {
        this.maxvaluetext = maxvaluetext;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public IncomeType setTaxDeduction(float taxDeduction)
    {
        this.taxDeduction = taxDeduction;

        return this;
    }

    public void setType(Type type)
    {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel parceledData, int flags)
    {
        parceledData.writeInt(type.ordinal());
        parceledData.writeString(name);

        parceledData.writeInt(maxvalue);
        parceledData.writeString(maxvaluetext);
        parceledData.writeString(infotext);
        // Throws if estimationType is null, so every IncomeType needs one before it is parcelled.
        parceledData.writeInt(estimationType.ordinal());
        parceledData.writeSerializable(info);
    }
}
