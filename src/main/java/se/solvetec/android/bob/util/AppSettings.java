/*
 * Keeps the app's settings in one private SharedPreferences file, with a static getter and setter
 * for each fixed key. Every setter goes through putInt, putString or putBoolean, each of which
 * opens an editor and commits a single value. The getters supply their own defaults when a key is
 * absent: Integer.MIN_VALUE for the version, an empty string for the title and registration id,
 * true for per-year estimation, and false for the other flags.
 */
package se.solvetec.android.bob.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettings {

  /**
   * Integer.MIN_VALUE comes back when no version has been stored, so callers can tell "never set"
   * apart from any real version number.
   */
  public static int getAppVersion(Context context) {
    return getPreferences(context).getInt("appVersion", Integer.MIN_VALUE);
  }

  /**
   * Every accessor opens the same named private file, so renaming it would make values already
   * stored unreadable.
   */
  private static SharedPreferences getPreferences(Context context) {
    return context.getSharedPreferences("BOB.settings.1.0", Context.MODE_PRIVATE);
  }

  public static String getLastOpenTitle(Context context) {
    return getPreferences(context).getString("lastOpenTitle", "");
  }

  public static void setAppVersion(Context context, int version) {
    putInt(context, "appVersion", version);
  }

  /**
   * A null id is stored as the empty string, which is also what getRegistrationId returns when
   * nothing is stored, so a cleared id and an absent one read the same.
   */
  public static void setRegistrationId(Context context, String registrationId) {
    putString(context, "registration_id", registrationId == null ? "" : registrationId);
  }

  public static void putInt(Context context, String key, int value) {
    // commit() writes synchronously, so the value is on disk before this method returns.
    getPreferences(context).edit().putInt(key, value).commit();
  }

  public static void putString(Context context, String key, String value) {
    getPreferences(context).edit().putString(key, value).commit();
  }

  public static void putBoolean(Context context, String key, boolean value) {
    getPreferences(context).edit().putBoolean(key, value).commit();
  }

  public static void setOnboardingCompleted(Context context, boolean show) {
    putBoolean(context, "onboarding_completed", show);
  }

  public static String getRegistrationId(Context context) {
    return getPreferences(context).getString("registration_id", "");
  }

  public static void setEstimationEnabledForYear(Context context, String year, boolean checked) {
    // The year is appended to the key, giving each year its own flag; isEstimationEnabledForYear
    // must build the key the same way.
    putBoolean(context, "estimation_enabled_for_year_" + year, checked);
  }

  public static void setWelcomeScreenShown(Context context, boolean shown) {
    putBoolean(context, "welcome_screen_shown", shown);
  }

  public static boolean isEstimationEnabledForYear(Context context, String year) {
    // The default is true, so estimation counts as on for a year until it is switched off.
    return getPreferences(context).getBoolean("estimation_enabled_for_year_" + year, true);
  }

  public static void setHasShownPushInfo(Context context, boolean b) {
    AppSettings.putBoolean(context, "has_shown_push_info", b);
  }

  public static boolean isOnboardingCompleted(Context context) {
    return getPreferences(context).getBoolean("onboarding_completed", false);
  }

  public static boolean isWelcomeScreenShown(Context context) {
    return getPreferences(context).getBoolean("welcome_screen_shown", false);
  }

  public static boolean hasShownPushInfo(Context context) {
    return getPreferences(context).getBoolean("has_shown_push_info", false);
  }

  /**
   * The server BobApiClient talks to; runs and tests point it at the stand-in on 127.0.0.1.
   */
  public static String getEndpoint(Context context) {
    return getPreferences(context).getString("endpoint", "https://api.example");
  }

  public static void setEndpoint(Context context, String endpoint) {
    putString(context, "endpoint", endpoint);
  }
}
