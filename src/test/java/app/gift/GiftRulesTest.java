/*
 * Drives GiftManager and GiftView against a local HTTP server that serves the gift list. The test
 * shifts the ServerClock offset to walk through the cooldown states. The getCooldown values it
 * checks are -2 before the list arrives, 0 when a gift is ready, the time the next gift is due
 * while waiting, and -1 once the day's cap is reached.
 */
package app.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ContextThemeWrapper;

import app.editor.EditorApplication;

import com.video.editor.effect.cut.dailygift.GiftView;
import com.video.editor.effect.cut.effectnew.resmanager.EffectRes;
import com.video.editor.effect.cut.mainvideo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The daily gift rules as the gift view applies them: cooldown states and three gifts a day. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftRulesTest {

    @Before
    public void setUp() throws Exception {
        // The server starts once per JVM; port 0 takes any free port, and the system property lets
        // later tests reuse its URL.
        if (System.getProperty("server.url") == null) {
            System.setProperty("server.url", LocalServer.start(0, new File("stubs/localserver/files")).url());
        }
        EditorApplication.appContext = RuntimeEnvironment.getApplication();
        // as utilcode's start-up provider does in the app
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        // Reset so that getInstance builds new managers, which start loading the list again.
        GiftRepository.instance = null;
        GiftManager.instance = null;
    }

    @Test
    public void cooldownStatesAndTheDailyCapAcrossADateChange() throws Exception {
        GiftManager manager = GiftManager.getInstance();
        assertEquals(-2L, manager.getCooldown());
        // Polls for up to 500 × 10 ms, about 5 s, idling the main looper so the loaded callback
        // can set the flag.
        for (int i = 0; i < 500 && !manager.loaded; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the gift list did not arrive", manager.loaded);
        assertEquals(0L, manager.getCooldown());

        GiftView view = new GiftView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        view.onCreate();
        view.onStart();
        List<EffectRes> opened = new ArrayList<>();
        view.setOnResClickListener(opened::add);
        ServerClock clock = ServerClock.Holder.INSTANCE;
        // start one minute into the next day, so the three gifts eight hours apart stay on one day
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(clock.currentTime());
        day.add(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 1);
        // Moves the server clock to 00:01 tomorrow by adding the gap to its offset; the device
        // clock is not touched.
        clock.offset += day.getTimeInMillis() - clock.currentTime();
        for (int gift = 1; gift <= 3; gift++) {
            shadowOf(Looper.getMainLooper()).idle();
            view.receiveGift();
            assertEquals(gift, opened.size());
            long cooldown = manager.getCooldown();
            if (gift < 3) {
                // the next gift waits four hours
                assertEquals(manager.lastRefreshTime + 14400000L, cooldown);
                // 14400000 ms is 4 h, so adding 1 ms more puts the clock just past the due time.
                clock.offset += 14400001L;
                assertEquals(0L, manager.getCooldown());
            } else {
                // The third gift of the day hits the cap.
                assertEquals(-1L, cooldown);
            }
        }
        assertEquals("Gift1", opened.get(0).getName());
        // the next day the cap starts again
        clock.offset += 86400000L;
        assertEquals(0L, manager.getCooldown());
    }
}
