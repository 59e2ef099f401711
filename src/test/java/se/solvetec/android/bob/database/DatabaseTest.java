package se.solvetec.android.bob.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.solvetec.android.bob.models.Notice;

/**
 * DatabaseAccess and TransactionRunner's paths.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Uri uri = Uri.parse("content://Notice");

    @Test
    public void insertOrUpdateUpdatesTheRowThatIsThereAndDeleteBindsItsArgs() {
        Notice notice = notice("it's", "Första");
        assertNull(DatabaseAccess.insert(app, "notice", notice.getContentValues()));
        assertNotNull(DatabaseAccess.insert(app, "notice", notice.getContentValues()));
        notice.setTitle("Andra");
        DatabaseAccess.insertOrUpdate(app, "notice", notice.getContentValues(), "uuid = ?", "it's");
        assertEquals(List.of("Andra"), titles());

        assertNull(DatabaseAccess.delete(app, "notice", "uuid = ? AND title = ?", "it's", "Första"));
        assertEquals(1, titles().size());
        assertNull(DatabaseAccess.delete(app, "notice", "uuid = ?", "it's"));
        assertEquals(0, titles().size());
        assertNotNull(DatabaseAccess.delete(app, "no_such_table", null));
    }

    @Test
    public void theRunnerRollsBackAtTheFirstErrorAndNotifiesOnlyAfterACommit() {
        DatabaseOperation insert = new DatabaseOperation(OperationType.INSERT, "notice", notice("a", "A").getContentValues(), null, null);
        DatabaseOperation failing = new DatabaseOperation(OperationType.UPDATE, "no_such_table", notice("b", "B").getContentValues(), null, null);
        assertNotNull(TransactionRunner.runAll(app, List.of(insert, failing, insert), true, new Uri[] {uri}));
        assertEquals(0, titles().size());
        assertTrue(shadowOf(app.getContentResolver()).getNotifiedUris().isEmpty());

        DatabaseOperation delete = new DatabaseOperation(OperationType.DELETE, "notice", null, "uuid = ?", new Object[] {"a"});
        assertNull(TransactionRunner.runAll(app, List.of(insert, delete, insert), true, new Uri[] {uri}));
        assertEquals(List.of("A"), titles());
        assertEquals(uri, shadowOf(app.getContentResolver()).getNotifiedUris().get(0).uri);
    }

    private static Notice notice(String uuid, String title) {
        Notice notice = new Notice(uuid);
        notice.setTitle(title);
        return notice;
    }

    private List<String> titles() {
        Cursor cursor = DatabaseAccess.query(app, "SELECT title FROM notice", (Object[]) null);
        List<String> titles = new java.util.ArrayList<>();
        while (cursor.moveToNext()) {
            titles.add(cursor.getString(0));
        }
        cursor.close();
        return titles;
    }
}
