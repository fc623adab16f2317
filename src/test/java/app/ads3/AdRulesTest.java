/*
 * Checks the ad rules on fresh singletons, with each test setting its own remote-config values
 * through AdJobsTest.remoteConfig. After a load or show, each test idles the main looper so queued
 * callbacks run before it asserts. The app.appopen AppOpenAdManager acts as the facade, and the
 * app.ads3 class of the same name is its loader, which owns the static show time and showing flag.
 */
package app.ads3;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import app.ads.AdConfigHelper;

/** The rules the ad jobs rest on: remote-config switches, the waterfall, the app-open interval. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdRulesTest {
    Application application;

    /**
     * Singletons and statics survive between tests, so they are cleared here; otherwise one test's
     * loaded ad or show time would leak into the next.
     */
    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        InterstitialAdManager.instance = null;
        app.appopen.AppOpenAdManager.instance = null;
        AppOpenAdManager.lastShowTime = 0;
        AppOpenAdManager.isShowingAd = false;
    }

    /** An ad kind shows when its "adshow_js" value is a percentage the roll falls under; anything else switches it off. */
    @Test
    public void adshowFlagsSwitchAdKinds() {
        AdJobsTest.remoteConfig("adshow_js", "{\"inter_as\":\"100\",\"banner_as\":\"0\",\"native_as\":\"yes\"}");
        assertTrue(AdConfig.shouldShow("inter_as"));
        assertFalse(AdConfig.shouldShow("banner_as"));
        // "yes" is not a number, so it cannot be read as a percentage and the kind stays off.
        assertFalse(AdConfig.shouldShow("native_as"));
        // A key missing from the JSON also counts as off.
        assertFalse(AdConfig.shouldShow("launch_as"));

        // With no pairs given, the config is emptied, so even inter_as turns off.
        AdJobsTest.remoteConfig();
        assertFalse(AdConfig.shouldShow("inter_as"));
    }

    /** A unit that fails to load hands over to the next unit of the waterfall. */
    @Test
    public void waterfallMovesOnAfterAFailure() {
        AdJobsTest.remoteConfig("adshow_js", "{\"inter_as\":\"100\"}");
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        manager.context = application;
        // An empty unit id cannot load, which forces the waterfall on to the second slot.
        InterstitialAdSlot broken = new InterstitialAdSlot("");
        InterstitialAdSlot good = new InterstitialAdSlot(AdConfigHelper.interstitialAdUnitIds[1]);
        manager.adSlots = new ArrayList<>(Arrays.asList(broken, good));
        manager.load();
        shadowOf(getMainLooper()).idle();

        assertFalse(broken.loaded);
        assertSame(good, manager.readyAd);
        assertTrue(good.loaded);
    }

    /** The app-open ad waits "launch_interval_sec" seconds after the last show. */
    @Test
    public void appOpenWaitsForTheInterval() {
        AdJobsTest.remoteConfig("adshow_js", "{\"launch_as\":\"100\",\"launch_interval_sec\":\"30\"}");
        app.appopen.AppOpenAdManager facade = app.appopen.AppOpenAdManager.getInstance();
        AppOpenAdManager loader = new AppOpenAdManager(application, AdConfigHelper.launchAdUnitId);
        facade.adLoader = loader;
        loader.loadAd();
        shadowOf(getMainLooper()).idle();
        loader.currentActivity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();

        long now = System.currentTimeMillis();
        // 10 s since the last show is under the 30 s interval, so nothing shows and the time is
        // left as set.
        AppOpenAdManager.lastShowTime = now - 10000;
        facade.showLaunchAd();
        assertEquals(now - 10000, AppOpenAdManager.lastShowTime);

        // 40 s is past the 30 s interval, so the ad shows and stamps lastShowTime with the current
        // time, which is at least now.
        AppOpenAdManager.lastShowTime = now - 40000;
        facade.showLaunchAd();
        shadowOf(getMainLooper()).idle();
        assertTrue(AppOpenAdManager.lastShowTime >= now);
    }
}
