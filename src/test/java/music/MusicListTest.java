/*
 * Robolectric tests of the music list fetch, run against a LocalServer that serves
 * stubs/localserver/files and is shared by the whole class. fetch() hooks a JsonCallback into
 * NetJsonCache under the music key, forwards the answer to a MusicLoadCallback that fills
 * MusicStore, then polls the main looper until a flag is set. The first test starts the device
 * application instead and lets it make the request itself. Both tests read their results from the
 * MusicStore singleton.
 */
package music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.video.editor.effect.cut.StartApp;

import java.io.File;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import netcache.NetJsonCache;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The music list as start-up fetches it: NetJsonCache -> MusicLoadCallback -> MusicStore. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicListTest {
    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 asks for any free port, so the requests read the real address back through url().
        server = LocalServer.start(0, new File("stubs/localserver/files"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the fetch has reached the callback. */
    private static void awaitCallback(BooleanSupplier called) throws InterruptedException {
        // Gives the answer about five seconds, in 500 rounds of sleeping 10 ms and then idling the
        // main looper.
        for (int i = 0; i < 500 && !called.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer from the server", called.getAsBoolean());
    }

    /**
     * called is a one-element array so the anonymous callback can set it, since it may only
     * capture effectively final locals.
     */
    private static void fetch(String path, boolean[] called) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        NetJsonCache cache = NetJsonCache.getInstance(context);
        MusicLoadCallback music = new MusicLoadCallback(MusicStore.getInstance(), cache, context);
        // The key must match the one passed to request below, or the answer never reaches this
        // callback.
        cache.callbacks.put("key_music_json", new NetJsonCache.JsonCallback() {
            @Override
            public void dataError() {
                // The music callback runs before the flag is set, so the store is already updated
                // when awaitCallback returns.
                music.dataError();
                called[0] = true;
            }

            @Override
            public void jsonDown(String json) {
                music.jsonDown(json);
                called[0] = true;
            }
        });
        cache.request(server.url() + path, 0, "key_music_json");
        awaitCallback(() -> called[0]);
    }

    /** The manifest's application, started as on a device, asks server.url for the list. */
    @Test
    @Config(application = StartApp.Device.class)
    public void musicListFromTheServerFillsTheStore() throws Exception {
        String url = System.getProperty("server.url");
        MusicStore store = MusicStore.getInstance();
        // Waits for a first title that starts with this server's address, which tells this list
        // apart from one left in the singleton store by an earlier test.
        awaitCallback(() -> store.musicList.size() > 0 && store.musicList.get(0).title.startsWith(url));
        assertEquals(1, store.musicList.size());
        assertEquals("Quiet", store.musicList.get(0).name);
        assertEquals(2000, store.musicList.get(0).sourceDuration);
        assertEquals(url + "/files/music/Calm/Quiet.wav", store.musicList.get(0).title);
    }

    /** A list answer that is not JSON leaves no music and lets the cached list expire at once. */
    @Test
    public void answerThatIsNotJsonEmptiesTheListAndExpiresIt() throws Exception {
        // The path names a WAV file, so the answer the cache receives is not JSON.
        fetch("/files/music/Calm/Quiet.wav", new boolean[1]);

        assertTrue(MusicStore.getInstance().musicList.isEmpty());
        // The default of -1 separates a missing entry from the stored 0.
        assertEquals(0L, RuntimeEnvironment.getApplication().getSharedPreferences("net_api_max_age", 0)
                .getLong("key_music_expires_max_age", -1L));
    }
}
