package se.solvetec.android.bob.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the models kept per year; the year is the first value in the parcel.
 */
public abstract class Model extends DataBaseModel implements Parcelable {
	protected String year;

	protected Model(String year) {
		this.year = year;
	}

	/**
	 * Reads the year first, matching writeToParcel, so a subclass must call this before reading
	 * its own fields.
	 */
	protected Model(Parcel in) {
		year = in.readString();
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(year);
	}
}
