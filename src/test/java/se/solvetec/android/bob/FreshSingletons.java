package se.solvetec.android.bob;

import java.io.Closeable;
import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

import se.solvetec.android.bob.database.DatabaseAccess;
import se.solvetec.android.bob.sync.SyncManager;

/**
 * Robolectric keeps the app's singletons from test to test, while each test has a new app: the
 * database and the sync manager are made anew for the test's app.
 */
public final class FreshSingletons {

    /**
     * Runs before each test; any value that is Closeable is closed before its field is cleared,
     * and an empty field is only cleared.
     */
    public static void reset() throws Exception {
        for (Field f : new Field[] {DatabaseAccess.class.getDeclaredField("database"), SyncManager.class.getDeclaredField("instance")}) {
            f.setAccessible(true);
            if (f.get(null) instanceof Closeable c) {
                c.close();
            }
            f.set(null, null);
        }
        // The sync manager is made again at once, bound to this test's app.
        SyncManager.getInstance(RuntimeEnvironment.getApplication());
    }
}
