package se.solvetec.android.bob.models;

public enum Estimation$EstimationType {
	NONE("none"),

	CONSTANT("constant"),

	MEAN("mean");

	/**
	 * Despite the name it takes the enum itself, and returns it, or NONE for null.
	 */
	public static Estimation$EstimationType estimationTypeFromString(Estimation$EstimationType input) {

		if (input != null) {
			for (Estimation$EstimationType est : Estimation$EstimationType.values()) {
				if (input == est) {
					return est;
				}
			}
		}
		return NONE;
	}

	private String mType;

	private Estimation$EstimationType(final String type) {
		mType = type;
	}

	/**
	 * The lowercase name given to each constant, not name().
	 */
	public String estimationName() {
		return mType;
	}
}
