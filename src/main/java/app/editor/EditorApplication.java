/*
 * Sets up process-wide state when the app starts. It hands the application context to the ad
 * managers and the rating helper, starts the mobile ads SDK under its lock, and gives each
 * non-main process its own WebView data folder. Only in the main process does it create the
 * notification channel, foreground tracking, the music catalog fetch or cache read, the font list
 * and the analytics SDK. onCreate runs these steps in that order and loads the GPU filter native
 * library last, outside the main-process check. Failures in the WebView, font and GPU steps are
 * caught so startup carries on.
 */
package app.editor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import analytics.AnalyticsEvent;
import analytics.AnalyticsTracker;

import analyticscontext.ContextHolder;

import analyticscore.ApiKeyConfig;
import analyticscore.LocationDataProvider;
import analyticscore.LocationStateTask;
import analyticscore.ObserverRegistry;
import analyticscore.ProviderRegistry;
import analyticscore.SdkStartup;

import analyticslog.AnalyticsLog;

import appdata.AppData;

import common.AdLog;

import com.flurry.sdk.a_2$b;
import com.flurry.sdk.a_2$d;
import com.flurry.sdk.a_2$e;
import com.flurry.sdk.a_2$f;
import com.flurry.sdk.a_2$g;
import com.google.android.gms.internal.ads.az;
import com.google.android.gms.internal.ads.hm;
import com.google.android.gms.internal.ads.qp;
import com.google.android.gms.internal.ads.to;
import com.google.android.gms.internal.ads.vp;
import com.google.android.gms.internal.ads.wz;
import com.google.android.gms.internal.ads.xy;
import com.video.editor.effect.cut.lib.filter.GPUImageNativeLibrary;
import com.video.editor.effect.cut.lib.text.MvInstaTextView3;
import com.video.editor.effect.cut.libads.BaseAdActivity;

import dynamic.ValueWrapper;

import filestore.FileStore;

import fonts.FontItem;
import fonts.FontRepository;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Objects;

import app.ads.AdConfigHelper;
import app.ads3.BannerAdManager;
import app.ads3.InterstitialAdManager;
import app.appopen.ActivityLifecycleTracker;
import app.appopen.AppOpenAdManager;

import music.MusicLoadCallback;
import music.MusicStore;

import netcache.NetJsonCache;

import rating.RateUtils;

public class EditorApplication extends Application {
    /**
     * Null until onCreate assigns this Application as its first step.
     */
    public static Context appContext;

    // Replaces the WebView data lock file when another process still holds the lock.
    @TargetApi(Build.VERSION_CODES.P)
    public static void clearWebViewLock(Context context, String dirName) {
        // dirName is empty for the main process, or "_" plus the process name otherwise, matching
        // the suffix passed to WebView.setDataDirectorySuffix; for a process named x the path is
        // app_webview_x/webview_data.lock.
        String absPath = context.getDataDir().getAbsolutePath() + "/app_webview" + dirName + "/webview_data.lock";
        File lockFile = new File(absPath);
        if (lockFile.exists()) {
            try (RandomAccessFile randomAccessFile = new RandomAccessFile(lockFile, "rw")) {
                // tryLock returns null when another process holds an overlapping lock; if the lock
                // is obtained it is released at once and the file is left in place.
                FileLock fileLock = randomAccessFile.getChannel().tryLock();
                if (fileLock != null) {
                    fileLock.close();
                } else if (lockFile.delete()) {
                    try {
                        if (!lockFile.exists()) {
                            lockFile.createNewFile();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from opening or locking the file falls back to the same delete and
                // recreate, done only when the file still exists and the delete succeeds.
                if (lockFile.exists() ? lockFile.delete() : false) {
                    try {
                        if (!lockFile.exists()) {
                            lockFile.createNewFile();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Reads the current process name from /proc/<pid>/cmdline; trim also strips the trailing NUL
     * characters that cmdline ends with. An empty file makes readLine return null so trim throws,
     * and that failure, like any other read failure, yields null.
     */
    public static String getProcessName() {
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                return br.readLine().trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a typeface for every font the repository lists, keeps the non-null ones in list order
     * and hands them to MvInstaTextView3. Any exception drops the whole step silently, and
     * setTfList is then not called.
     */
    public void loadFonts() {
        try {
            LinkedList<Typeface> fontSetPath = new LinkedList<>();
            FontRepository fontRepository = new FontRepository(this);
            int size = fontRepository.fonts.size();
            for (int i = 0; i < size; i++) {
                FontItem fontItem = fontRepository.getFont(i);
                if (fontItem.createTypeface(getApplicationContext()) != null)
                    fontSetPath.add(fontItem.createTypeface(getApplicationContext()));
            }
            MvInstaTextView3.setTfList(fontSetPath);
        } catch (Exception e) {
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached, before onCreate, so classes in secondary
        // dex files can load during startup.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        RateUtils.appContext = getApplicationContext();

        // The ad managers get the application here, before any activity exists; the app-open
        // manager receives its loader only after the mobile ads block below.
        AppOpenAdManager adManager = AppOpenAdManager.getInstance();
        adManager.application = this;
        InterstitialAdManager.getInstance().context = this;
        BannerAdManager.getInstance().context = this;

        // Initializes the Google Mobile Ads SDK once.
        to mobileAds = to.a();
        // The setup runs under the lock object held in mobileAds.b and only while d and e are both
        // false; d is set first, so any later pass through this block skips the setup.
        Object lock;
        lock = mobileAds.b;
        synchronized (lock) {
            if (!mobileAds.d && !mobileAds.e) {
                mobileAds.d = true;
                try {
                    // xy.s is created on first use and reused afterwards.
                    if (xy.s == null) {
                        xy.s = new xy();
                    }
                    xy.s.c(this, null);
                    mobileAds.c(this);
                    mobileAds.c.w3(new az());
                    mobileAds.c.e();
                    mobileAds.c.A2(null, new ValueWrapper<>(null));
                    Objects.requireNonNull(mobileAds.f);
                    Objects.requireNonNull(mobileAds.f);
                    vp.a(this);
                    qp<Boolean> flag = vp.i3;
                    if (!hm.d.c.a(flag).booleanValue() && !mobileAds.b().endsWith("0")) {
                        AdLog.logInfo("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        mobileAds.g = new wz(mobileAds);
                    }
                } catch (RemoteException e) {
                    // Only RemoteException is caught; the remaining calls after the failing one
                    // are skipped and d stays true, so the setup is not attempted again.
                    AdLog.logError("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
        // Created after the mobile ads block, and initialized is set only after adLoader exists,
        // so initialized turns true only once the loader is in place.
        adManager.adLoader = new app.ads3.AppOpenAdManager(this, AdConfigHelper.launchAdUnitId);
        adManager.initialized = true;

        AppData.Holder.INSTANCE.context = this;
        // File storage is rooted at the app's private files directory.
        FileStore.Holder.INSTANCE.rootPath = getFilesDir().getAbsolutePath();

        // Read once for the main-process check further down; the WebView block reads the name
        // again.
        String processName = EditorApplication.getProcessName();
        // On API 28 and above, Android P does not let several processes share one WebView data
        // directory, so every process except the main one gets its own suffix.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                String suffix = "";
                String processName2 = EditorApplication.getProcessName();
                if (!TextUtils.equals(getPackageName(), processName2)) {
                    // If getProcessName returned null, equals fails, the name falls back to the
                    // package name and the suffix becomes "_" plus the package name.
                    if (TextUtils.isEmpty(processName2)) {
                        processName2 = getPackageName();
                    }
                    WebView.setDataDirectorySuffix(processName2);
                    suffix = "_" + processName2;
                }
                // In the main process the suffix stays empty, which targets
                // app_webview/webview_data.lock.
                EditorApplication.clearWebViewLock(this, suffix);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Everything below runs only in the main process, whose name equals the package name; a
        // null or empty name skips it.
        if (!TextUtils.isEmpty(processName) && processName.equals(getPackageName())) {
            // Notification channels exist from API 26; the "saver" channel has no sound, vibration
            // or badge, and creating it again with the same id does not add a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("saver", "saver",
                        NotificationManager.IMPORTANCE_DEFAULT);

                notificationChannel.setSound(null, null);
                notificationChannel.enableVibration(false);
                notificationChannel.setShowBadge(false);

                NotificationManager notificationManager = (NotificationManager)
                        getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }

            // The lifecycle tracker is a single static instance registered with the application
            // once; the foreground listener below is added to its listeners list.
            if (ActivityLifecycleTracker.instance == null) {
                registerActivityLifecycleCallbacks(ActivityLifecycleTracker.instance = new ActivityLifecycleTracker());
            }
            ActivityLifecycleTracker tracker = ActivityLifecycleTracker.instance;
            if (tracker == null && tracker == null) {
                registerActivityLifecycleCallbacks(ActivityLifecycleTracker.instance = new ActivityLifecycleTracker());
            }
            ActivityLifecycleTracker.instance.listeners.add(new ActivityLifecycleTracker.ForegroundListener() {
                @Override
                public void onForeground(Activity activity) {
                    // Each return to the foreground sets this flag, and nothing here clears it.
                    BaseAdActivity.returnedFromBackground = true;
                }

                @Override
                public void onBackground() {

                }
            });

            // The music catalog is loaded by registering a MusicLoadCallback with the JSON cache
            // under "key_music_json", then either requesting fresh JSON or parsing the cached
            // copy.
            MusicStore musicStore = MusicStore.getInstance();
            Context applicationContext = getApplicationContext();
            Objects.requireNonNull(musicStore);
            NetJsonCache jsonCache = NetJsonCache.getInstance(applicationContext);
            MusicLoadCallback callback = new MusicLoadCallback(musicStore, jsonCache, applicationContext);
            Objects.requireNonNull(jsonCache);
            // Only the first callback for "key_music_json" is stored; an existing entry is kept
            // and the new callback is dropped.
            if (!TextUtils.isEmpty("key_music_json") && jsonCache.callbacks.get("key_music_json") == null) {
                jsonCache.callbacks.put("key_music_json", callback);
                Log.e("tag_NetJsonCache", "callback:key_music_json");
            }
            // Fetches the music list again once the cached copy has expired.
            SharedPreferences preferences = applicationContext.getSharedPreferences("net_api_max_age", 0);
            // Both values default to -1 when nothing has been saved. Example: saved at 1,000,000
            // with a max age of 86,400,000 stays fresh until 87,400,000 ms; at or past that, or
            // with no max age saved, the list is fetched again.
            long savedAt = preferences.getLong("key_music_expires_now", -1L);
            long maxAge = preferences.getLong("key_music_expires_max_age", -1L);
            if (maxAge == -1L || savedAt + maxAge <= System.currentTimeMillis()) {
                // Passes 1 when a max age was saved before and 0 on the very first fetch. The system
                // property "server.url" points it at another host, such as the local server replacement.
                if (applicationContext.getSharedPreferences("net_api_max_age", 0)
                        .getLong("key_music_expires_max_age", -1L) != -1L) {
                    jsonCache.request(System.getProperty("server.url", "http://m1.media.example") + "/V1/ScreenRecorder/getGroupAudio?statue=2", 1, "key_music_json");
                } else {
                    jsonCache.request(System.getProperty("server.url", "http://m1.media.example") + "/V1/ScreenRecorder/getGroupAudio?statue=2", 0, "key_music_json");
                }
                // Right after the request is issued the expiry is saved with a max age of one day,
                // 86,400,000 ms = 24 × 60 × 60 × 1000.
                jsonCache.saveExpires(applicationContext, "key_music_expires", 86400000L);
            } else {
                // Within the max age the cached JSON is parsed straight into the music store and
                // no request is made.
                musicStore.parseMusicList(jsonCache.getCached("key_music_json"), applicationContext);
            }

            loadFonts();

            // The same events list is stored on the agent and passed to the startup task, so both
            // refer to one list.
            ArrayList<AnalyticsEvent> events = new ArrayList<>();
            // Analytics setup runs only when AnalyticsTracker reports it enabled; the A flag, set
            // at the end, makes any second pass log a message and skip the setup.
            if (AnalyticsTracker.isEnabled()) {
                String apiKey = "YOUR_FLURRY_API_KEY";
                if (TextUtils.isEmpty(apiKey)) {
                    throw new IllegalArgumentException("API key not specified");
                }
                ContextHolder.context = getApplicationContext();
                ApiKeyConfig.getInstance().apiKey = apiKey;
                com.flurry.sdk.a_2 flurryAgentImpl = com.flurry.sdk.a_2.l();
                if (com.flurry.sdk.a_2.A.get()) {
                    AnalyticsLog.log(2, "FlurryAgentImpl", "Invalid call to Init. Flurry is already initialized");
                } else {
                    AnalyticsLog.log(2, "FlurryAgentImpl", "Initializing Flurry SDK");
                    if (com.flurry.sdk.a_2.A.get()) {
                        AnalyticsLog.log(2, "FlurryAgentImpl", "Overridden call to register. Flurry is already initialized");
                    }
                    flurryAgentImpl.z = events;
                    SdkStartup.begin();
                    flurryAgentImpl.d(new a_2$d(flurryAgentImpl, this, events));
                    ObserverRegistry observers;
                    // The observer registry is created on first use under its class lock, so every
                    // caller shares one instance.
                    synchronized (ObserverRegistry.class) {
                        if (ObserverRegistry.instance == null) {
                            ObserverRegistry.instance = new ObserverRegistry();
                        }
                        observers = ObserverRegistry.instance;
                    }

                    ProviderRegistry providers = ProviderRegistry.getInstance();
                    // Each provider subscribes its matching observer, fifteen pairs in all;
                    // without a provider registry no observers are connected.
                    if (providers != null) {
                        providers.locationProvider.subscribe(observers.locationObserver);
                        providers.deviceProvider.subscribe(observers.deviceObserver);
                        providers.appStateProvider.subscribe(observers.appStateObserver);
                        providers.sessionProvider.subscribe(observers.sessionObserver);
                        providers.networkProvider.subscribe(observers.networkObserver);
                        providers.reportingProvider.subscribe(observers.reportingObserver);
                        providers.localeProvider.subscribe(observers.localeObserver);
                        providers.timeZoneProvider.subscribe(observers.timeZoneObserver);
                        providers.idProvider.subscribe(observers.idObserver);
                        providers.userProvider.subscribe(observers.userObserver);
                        providers.errorProvider.subscribe(observers.errorObserver);
                        providers.consentProvider.subscribe(observers.consentObserver);
                        providers.eventProvider.subscribe(observers.eventObserver);
                        providers.variantProvider.subscribe(observers.variantObserver);
                        providers.privacyProvider.subscribe(observers.privacyObserver);
                    }

                    ApiKeyConfig config = ApiKeyConfig.getInstance();
                    // The active key falls back to the configured API key only when none has been
                    // set yet.
                    if (TextUtils.isEmpty(config.activeKey)) {
                        config.activeKey = config.apiKey;
                    }
                    ProviderRegistry.getInstance().idProvider.refresh();

                    LocationDataProvider locationProvider = ProviderRegistry.getInstance().locationProvider;
                    // Location reporting is switched off before the location task runs, and the
                    // level-5 message records that.
                    locationProvider.reportEnabled = false;
                    AnalyticsLog.log(5, "LocationProvider", "Location analytics report is disabled, please enable it to improve your Flurry analytics metrics.");
                    locationProvider.runTask(new LocationStateTask(locationProvider));
                    ProviderRegistry.getInstance().reportingProvider.enabled = true;
                    AnalyticsLog.enabled = true;
                    AnalyticsLog.level = 5;
                    flurryAgentImpl.d(new a_2$b(flurryAgentImpl, 10000L, null));

                    flurryAgentImpl.d(new a_2$g(flurryAgentImpl, true, false));
                    flurryAgentImpl.d(new a_2$e(flurryAgentImpl, 0, this));
                    flurryAgentImpl.d(new a_2$f(flurryAgentImpl, false));
                    // A is set only after all startup tasks are queued, so the checks above read
                    // it as false during this setup.
                    com.flurry.sdk.a_2.A.set(true);
                }
            }
        }

        // A failure here is only printed, so the app still starts without the native filter
        // library.
        try {
            GPUImageNativeLibrary.initGpuNativeLibrary(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
