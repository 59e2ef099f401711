package se.solvetec.android.bob.notifications.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.IOException;

import se.solvetec.android.bob.api.BobApiClient;
import se.solvetec.android.bob.models.Device;
import se.solvetec.android.bob.util.AppSettings;
import se.solvetec.android.bob.widget.PushNotConfiguredDialog;

public class GcmRegistrar {

  android.support.v7.app.ActionBarActivity activity;

  /**
   * @param activity Activity that registrar can use to show dialogs etc
   */
  public GcmRegistrar(android.support.v7.app.ActionBarActivity activity) {
    this.activity = activity;
  }

  /**
   * Stores registrationId, and updates app version in application settings.
   *
   * @param registrationId Registration ID
   */
  void storeRegistrationId(String registrationId) {
    int appVersion = getAppVersionCode(activity);
    AppSettings.setAppVersion(activity, appVersion);
    AppSettings.setRegistrationId(activity, registrationId);
  }

  /**
   * Registers the device at the Bob server.
   *
   * @throws IOException if the server did not register the device
   */
  void registerDeviceAtServer(Device device) throws IOException {
    if (!BobApiClient.isDeviceRegistered(activity, device)) {
      throw new IOException("Failed to register device at server.");
    }
  }

  /**
   * Registers device with gcm and bob server in background.
   * <p/>
   * Will only retrieve new gcm id if refreshToken is set to true.
   *
   * @param refreshToken Set to true to request new gcm id from gcm.
   */
  private void registerInBackground(boolean refreshToken) {
    new RegistrationTask(this,refreshToken).execute();
  }

  /**
   * Gets the current registration id for application.
   *
   * @param context application context.
   * @return registration ID, or empty string if there is no existing registration ID
   *         or it was stored by another app version.
   */
  private String getRegistrationId(Context context) {
    String registrationId = AppSettings.getRegistrationId(context);
    // Assumes the stored id is never null; an empty value means nothing was stored.
    if (registrationId.length() <= 0) {
      return "";
    }
    // A registration ID stored by another app version is not used.
    int registeredVersion = AppSettings.getAppVersion(context);
    int currentVersion = getAppVersionCode(context);
    if (registeredVersion != currentVersion) {
      return "";
    }
    return registrationId;
  }

  /**
   * Checks that Google Play Services are available. If they are not, shows a
   * dialog once that leads to the resolution intent.
   */
  private boolean checkPlayServices() {
    // A nonzero code means Play Services cannot be used; registration is skipped entirely in that
    // case.
    int resultCode = com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
    // 0 means the services are available
    if (resultCode != com.google.android.gms.common.ConnectionResult.SUCCESS) {
      Log.i("gcm", "google play services not available");
      PendingIntent pendingIntent = com.google.android.gms.common.GooglePlayServicesUtil.getErrorPendingIntent(resultCode, activity, 0);
      // The explanatory dialog is shown at most once per install, and only when there is a
      // resolution intent to send on dismiss.
      if(!AppSettings.hasShownPushInfo(activity) && pendingIntent != null) {

        // The flag is set before the dialog is shown, so it stays set even if the user never
        // dismisses it.
        AppSettings.setHasShownPushInfo(activity, true);

        PushNotConfiguredDialog dialog = PushNotConfiguredDialog.newInstance(activity);
        dialog.setHost(new PushDialogListener(this,pendingIntent));
        dialog.show(activity.getSupportFragmentManager(), "PUSH");
      }
      return false;
    }
    return true;
  }

  static int getAppVersionCode(Context context) {
    try {
      PackageInfo packageInfo = context.getPackageManager()
              .getPackageInfo(context.getPackageName(), 0);
      return packageInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      // The app's own package should always be found, so this is treated as unrecoverable.
      throw new RuntimeException("Could not get package name: " + e);
    }
  }

  /**
   * Registers with gcm and bob server.
   */
  public void register() {
    // Without Play Services neither the token nor the server registration is attempted.
    boolean gmeAvailable = checkPlayServices();

    if (gmeAvailable) {
      boolean refreshToken = false;
      // A new token is requested only when none is stored or it belongs to another app version;
      // the device is registered at the server on every call regardless.
      if(getRegistrationId(activity).length() <= 0) {
        refreshToken = true;
      }
      registerInBackground(refreshToken);

      if (refreshToken) {
        Log.i("gcm", "reg id empty or version was updated");
      }
    }
  }


}
