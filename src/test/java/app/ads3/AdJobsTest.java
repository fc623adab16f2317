package app.ads3;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdView;
import com.video.editor.effect.cut.libads.BaseAdActivity;
import com.video.editor.effect.cut.libads.BlankActivity;
import com.video.editor.effect.cut.libads.admob.TemplateView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.ads.AdConfigHelper;
import app.remoteconfig.ConfigClient;
import rate.AdLoader;

/** The ad jobs: each ad kind loads, and closing or showing it runs the caller's next step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdJobsTest {
    Application application;

    /** Sets the remote config to the given key/value pairs only. */
    static void remoteConfig(String... pairs) {
        android.content.SharedPreferences.Editor editor = ConfigClient.getInstance().values.edit().clear();
        for (int i = 0; i < pairs.length; i += 2) {
            editor.putString(pairs[i], pairs[i + 1]);
        }
        editor.commit();
        AdConfig.configCache.clear();
    }

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        InterstitialAdManager.instance = null;
        BannerAdManager.instance = null;
        AdManager.instance = null;
        app.appopen.AppOpenAdManager.instance = null;
        ads.interstitial.InterstitialAdManager.instance = null;
        AppOpenAdManager.lastShowTime = 0;
        AppOpenAdManager.isShowingAd = false;
    }

    /** An interstitial left loaded here would be shown by a later test class's Home. */
    @After
    public void tearDown() {
        InterstitialAdManager.instance = null;
    }

    /** The AdMob interstitial loads; shown on leaving Home it closes, the page is left and BlankActivity opens; the next one waits out the interval. */
    @Test
    public void admobInterstitialClosesAndLeavesThePage() {
        remoteConfig("adshow_js", "{\"inter_as\":\"100\"}");
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        manager.context = application;
        manager.adSlots = new ArrayList<>(Arrays.asList(new InterstitialAdSlot(AdConfigHelper.interstitialAdUnitIds[0])));
        manager.load();
        shadowOf(getMainLooper()).idle();
        BaseAdActivity activity = Robolectric.buildActivity(BaseAdActivity.class).setup().get();

        assertTrue(new AdLoader(true, true).tryShow(activity));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));

        assertTrue(activity.isFinishing());
        assertEquals(BlankActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());

        // A new ad loaded at once is not shown within the 3 s minimum interval.
        manager.load();
        shadowOf(getMainLooper()).idle();
        assertFalse(manager.showInterstitial(activity, null, "again"));
    }

    /** With AdMob switched off, the AppLovin MAX interstitial loaded after SDK start is shown and its close leaves the page. */
    @Test
    public void maxInterstitialIsTheFallback() {
        remoteConfig("use_applovin", "100");
        BaseAdActivity activity = Robolectric.buildActivity(BaseAdActivity.class).setup().get();
        ads.interstitial.InterstitialAdManager max = ads.interstitial.InterstitialAdManager.getInstance();
        max.activity = activity;
        AppLovinSdk.initializeSdk(activity, configuration -> max.loadInterstitial());
        shadowOf(getMainLooper()).idle();

        assertTrue(new AdLoader(true, true).tryShow(activity));
        shadowOf(getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }

    /** The screen-fitted banner and the waterfall banner load, and each is shown once in a screen's container. */
    @Test
    public void bannersLoadAndShowInTheContainer() {
        remoteConfig("adshow_js", "{\"banner_as\":\"100\"}");
        BannerAdManager banner = BannerAdManager.getInstance();
        banner.context = application;
        banner.adUnitId = AdConfigHelper.bannerAdUnitId;
        banner.adUnitIds = Arrays.asList(AdConfigHelper.bannerAdUnitIds);
        banner.prepare();
        banner.load();
        shadowOf(getMainLooper()).idle();
        assertEquals(Boolean.TRUE, banner.loadedLiveData.getValue());

        FrameLayout first = new FrameLayout(application);
        FrameLayout second = new FrameLayout(application);
        assertTrue(banner.show(first, "video_main"));
        assertTrue(banner.showBanner(second, "gallery", false));
        assertTrue(first.getChildAt(0) instanceof AdView);
        assertTrue(second.getChildAt(0) instanceof AdView);
        assertNotEquals(first.getChildAt(0), second.getChildAt(0));
    }

    /** Set up from the share page, the native ad loads and is shown in a template view. */
    @Test
    public void nativeAdShowsOnTheSharePage() {
        remoteConfig("adshow_js", "{\"native_as\":\"100\"}");
        app.appopen.AppOpenAdManager facade = app.appopen.AppOpenAdManager.getInstance();
        facade.application = application;
        facade.init(true);
        shadowOf(getMainLooper()).idle();
        assertEquals(Boolean.TRUE, facade.showAdLiveData.getValue());

        FrameLayout container = new FrameLayout(application);
        assertTrue(AdManager.getInstance().showAd(container, "share", false));
        assertTrue(container.getChildAt(0) instanceof TemplateView);
    }

    /** Asked again while its reload still loads, the manager starts no second primary load or walk. */
    @Test
    public void nativeReloadStartsOnce() {
        remoteConfig("adshow_js", "{\"native_as\":\"100\"}");
        app.appopen.AppOpenAdManager facade = app.appopen.AppOpenAdManager.getInstance();
        facade.application = application;
        facade.init(false);
        FrameLayout container = new FrameLayout(application);
        ShadowLog.clear();

        assertFalse(AdManager.getInstance().showAd(container, "share", true));
        assertFalse(AdManager.getInstance().showAd(container, "share", true));
        shadowOf(getMainLooper()).idle();

        long loads = ShadowLog.getLogsForTag("Admob_Native_view").stream()
                .filter(log -> log.msg.endsWith("_Loaded")).count();
        assertEquals(2, loads);
    }

    /** The first return from the background loads the app-open ad, the next one shows it; once closed a new one loads. */
    @Test
    public void appOpenAdShowsOnReturnFromBackground() {
        remoteConfig("adshow_js", "{\"launch_as\":\"100\"}");
        app.appopen.AppOpenAdManager facade = app.appopen.AppOpenAdManager.getInstance();
        AppOpenAdManager loader = new AppOpenAdManager(application, AdConfigHelper.launchAdUnitId);
        facade.adLoader = loader;
        ActivityController<BaseAdActivity> controller = Robolectric.buildActivity(BaseAdActivity.class).setup();

        BaseAdActivity.returnedFromBackground = true;
        controller.pause().resume();
        shadowOf(getMainLooper()).idle();
        assertTrue(loader.isAdAvailable());
        assertEquals(0, AppOpenAdManager.lastShowTime);

        BaseAdActivity.returnedFromBackground = true;
        controller.pause().resume();
        shadowOf(getMainLooper()).idle();
        assertFalse(BaseAdActivity.returnedFromBackground);
        assertTrue(AppOpenAdManager.lastShowTime > 0);
        assertFalse(AppOpenAdManager.isShowingAd);
        assertTrue(loader.isAdAvailable());
    }
}
