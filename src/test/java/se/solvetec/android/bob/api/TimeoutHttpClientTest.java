/*
 * Checks that connections opened by the app's TimeoutHttpClient carry positive connect and read
 * timeouts. The test opens a connection for a GET request but never sends it, so it only reads the
 * timeout settings.
 */
package se.solvetec.android.bob.api;

import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit.client.Header;
import retrofit.client.Request;

/**
 * A server that never answers fails the sync's call in time instead of blocking it.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeoutHttpClientTest {

    @Test
    public void connectionsGiveUpOnASilentServer() throws Exception {
        HttpURLConnection connection = TimeoutHttpClient.getInstance(RuntimeEnvironment.getApplication())
                .openConnection(new Request("GET", "http://127.0.0.1/notices", Collections.<Header>emptyList(), null));
        // For HttpURLConnection a timeout of 0 means waiting forever. The test requires any
        // positive value and does not fix the exact ones.
        assertTrue(connection.getConnectTimeout() > 0);
        assertTrue(connection.getReadTimeout() > 0);
    }
}
