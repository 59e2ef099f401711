// Stand-in for com.google.android.gms.gcm.GoogleCloudMessaging (play-services-gcm, of which no
// version is served): only what RegistrationTask calls, getInstance(Context) and register(String...).
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Hands out a registration token for the sender ids, the same one again for the same senders.
 */
public class GoogleCloudMessaging {

    private static GoogleCloudMessaging instance;

    private final Context context;
    private final Map<String, String> tokens = new HashMap<>();

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized String register(String... senderIds) throws IOException {
        String senders = String.join(",", senderIds);
        String token = tokens.get(senders);
        // Makes the token locally and never throws, unlike Play Services, which asks GCM over the
        // network.
        if (token == null) {
            token = context.getPackageName() + ":" + UUID.randomUUID().toString().replace("-", "");
            tokens.put(senders, token);
        }
        return token;
    }
}
