/*
 * Public-field record of a device: type fixed as "android", registration token, app version and
 * student flag.
 */
package se.solvetec.android.bob.models;

public class Device {

	public String deviceType = "android";
	public boolean isStudent = false;
	public String regToken;
	public String appVersion;

	public Device(final String regToken, final String appVersion,
			final boolean isStudent) {
		this.regToken = regToken;
		this.appVersion = appVersion;
		this.isStudent = isStudent;
	}
}
