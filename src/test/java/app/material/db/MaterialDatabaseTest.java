/*
 * Checks the Room material database through the generated GIF DAO. Writes and reads run on a
 * worker thread, because Room refuses the main thread. After each test the shared holder is closed
 * and cleared, so the next test opens a fresh database.
 */
package app.material.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import gif.GIFEntity;
import gif.GifDaoImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaterialDatabaseTest {

    @After
    public void closeDatabase() {
        // getInstance here only fetches the holder that the test created; null is passed because
        // no context is needed once it exists.
        MaterialDatabaseHolder holder = MaterialDatabaseHolder.getInstance(null);
        if (holder.database != null) {
            holder.database.close();
        }
        // Clearing the static lets the next test open a new database instead of the closed one.
        MaterialDatabaseHolder.instance = null;
    }

    /** Runs work on another thread, as the app does: Room refuses the main thread. */
    private static void offMain(Runnable work) throws InterruptedException {
        // A one-slot array lets the lambda hand back a failure, since it cannot assign a local
        // variable.
        final Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                work.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        thread.start();
        thread.join();
        if (failure[0] != null) {
            // Rethrows on the test thread so that a failed assertion inside the worker fails the
            // test.
            throw new AssertionError(failure[0]);
        }
    }

    private static GIFEntity gif(String uid, String path) {
        GIFEntity entity = new GIFEntity();
        entity.uid = uid;
        entity.path = path;
        entity.name = uid + ".gif";
        entity.icon = "http://127.0.0.1/" + uid + ".png";
        return entity;
    }

    private static String pathOf(GifDaoImpl dao, String uid) {
        Cursor cursor = dao.db.query("SELECT path FROM GIFEntity WHERE uid = ?", new Object[]{uid});
        try {
            // Returns null when no row has this uid.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** A row is stored once per uid (a second insert replaces it) and read back. */
    @Test
    public void gifRowsAreKeyedByUid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Cast to the generated implementation to reach its insertion adapter and database
        // directly.
        GifDaoImpl dao = (GifDaoImpl) MaterialDatabaseHolder.getInstance(app).database.gifDao();
        offMain(() -> {
            dao.insertionAdapter.insert(new GIFEntity[]{gif("cats_1", "/gif/a.gif"), gif("cats_2", "/gif/b.gif")});
            // Same uid as before with a new path: the count of 2 and the a2 path below show that
            // the row was replaced.
            dao.insertionAdapter.insert(new GIFEntity[]{gif("cats_1", "/gif/a2.gif")});
        });
        offMain(() -> {
            Cursor cursor = dao.db.query("SELECT COUNT(*) FROM GIFEntity", null);
            cursor.moveToFirst();
            assertEquals(2, cursor.getInt(0));
            cursor.close();
            assertEquals("/gif/a2.gif", pathOf(dao, "cats_1"));
            assertEquals("/gif/b.gif", pathOf(dao, "cats_2"));
        });
    }
}
