/*
 * Runs GCM registration off the main thread. It optionally fetches and stores a fresh token, then
 * works out the user type from this year's personal details periods. It then registers the device
 * id, version code and student flag at the Bob server. An IOException from either step is logged
 * and ends the task without a retry.
 */
package se.solvetec.android.bob.notifications.gcm;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.Calendar;

import se.solvetec.android.bob.database.DatabaseAccess;
import se.solvetec.android.bob.sql.PersonalDetailsPeriodTable;
import se.solvetec.android.bob.models.Device;
import se.solvetec.android.bob.models.UserType;
import se.solvetec.android.bob.models.builders.PersonalDetailsPeriodBuilder;
import se.solvetec.android.bob.models.lists.PersonalDetailsList;
import se.solvetec.android.bob.util.AppSettings;

class RegistrationTask extends AsyncTask<Void, Void, Void> {

    final GcmRegistrar registrar;
    final boolean refreshToken;

    RegistrationTask(GcmRegistrar registrar,boolean refreshToken) {
        this.registrar = registrar;
        this.refreshToken = refreshToken;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            // When false, the token already in AppSettings is reused and only the server
            // registration runs.
            if (refreshToken) {
                final String SENDER_ID = "YOUR_GCM_SENDER_ID";

                String token = com.google.android.gms.gcm.GoogleCloudMessaging.getInstance(registrar.activity).register(SENDER_ID);

                // Stored before the device id is read back from AppSettings below, so the server
                // receives the new token.
                registrar.storeRegistrationId(token); //Store the registration token
                Log.i("gcm", "successfully registered device");
            }

            // The current year is passed as a decimal string to the select-by-year query.
            String currentYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
            Cursor cursor = DatabaseAccess.query(registrar.activity,
                    PersonalDetailsPeriodTable.SELECT_BY_YEAR, new Object[]{currentYear});


            // Places the cursor before the first row, so the loop's first moveToNext lands on row
            // 0.
            cursor.moveToPosition(-1);
            PersonalDetailsList personalDetailsList = new PersonalDetailsList();
            while (cursor.moveToNext()) {
                personalDetailsList.add(new PersonalDetailsPeriodBuilder.Builder().fromCursor(cursor));
            }
            cursor.close();

            UserType userType = personalDetailsList.getUserTypeForAllPeriods();

            String deviceId = AppSettings.getRegistrationId(registrar.activity);
            // The student flag is true only when the user type for all periods is STUDENT.
            registrar.registerDeviceAtServer(new Device(deviceId,
                    String.valueOf(registrar.getAppVersionCode(registrar.activity)),
                    UserType.STUDENT.equals(userType)));

            Log.i("gcm","successfully registered id at server");
        } catch (IOException ex) {
            Log.i("gcm", "failed to register device with exception");
            ex.printStackTrace();
        }

        return null;
    }
}
