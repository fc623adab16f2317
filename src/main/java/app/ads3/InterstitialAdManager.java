/*
 * Loads and shows full-screen interstitial ads, gated by the "inter_as" remote chance. load starts
 * mainSlot's single request, answered by PendingAdLoadCallback, and also starts the adSlots
 * waterfall. In the waterfall, each unit gets a 30-second InterstitialTimeoutTask on the main
 * looper that moves on to the next unit. showInterstitial enforces a minimum gap between shows,
 * shows a non-cancelable loading dialog, and posts an InterstitialShowTask that picks readyAd or
 * else mainSlot. timedOut and timeoutTask are shared by all waterfall steps, so only the most
 * recent unit's timeout can be cancelled.
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.mlkit_common.d0_2;
import com.video.editor.effect.cut.libads.R;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adsdk.AdListenerBase;
import app.adsdk.LoadError;
import app.adsdk.LoadRequest;
import analytics.AnalyticsTracker;
import app.appopen.ThemedDialog;
import app.tasks.InterstitialAd;
import app.tasks.ResultTaskBase;

/**
 * Keeps two sources. mainSlot is a single unit loaded by load. readyAd is the winner of the
 * waterfall over adSlots.
 */
public class InterstitialAdManager {
    public Context context;
    public String adUnitId;
    public List<String> adUnitIds;
    public List<InterstitialAdSlot> adSlots;
    public static InterstitialAdManager instance;

    public InterstitialAdSlot readyAd;
    public InterstitialAdSlot mainSlot;
    public AdListenerBase adListener;

    /**
     * Shared by all waterfall units; the timeout task sets it, and each new unit resets it to
     * false.
     */
    public boolean timedOut = false;
    /**
     * The most recently posted timeout, which the load callbacks cancel on the main handler.
     */
    public Runnable timeoutTask;

    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public int showIntervalMs = 3000; // 两次显示之间的最小间隔为3秒
    /**
     * Time of the last show that passed every check, in epoch milliseconds; the initial zero lets
     * the first call through.
     */
    private long lastShowTime = 0;
    public long dialogDelayMs = 1500; // 对话框显示的延迟为1.5秒
    /**
     * Created on the constructing thread's looper; it runs InterstitialShowTask, and
     * loadInterstitial(0) removes everything pending on it.
     */
    public android.os.Handler delayHandler = new Handler();

    public static InterstitialAdManager getInstance() {
        if (null == instance) {
            instance = new InterstitialAdManager();
        }

        return instance;
    }

    public void load() {
        if (!AdConfig.shouldShow("inter_as")) return;

        // mainSlot loads only when its unit id is longer than five characters and it is neither
        // loading nor loaded.
        if (mainSlot != null && mainSlot.adUnitId != null && mainSlot.adUnitId.length() > 5 && mainSlot != null && !mainSlot.loading && !mainSlot.loaded) {
            // The slot is marked loading before the request, so a second load call skips mainSlot
            // while it is still loading.
            mainSlot.loaded = false;
            mainSlot.loading = true;
            mainSlot.ad = null;

            Context context = InterstitialAdManager.this.context;
            String adUnitId = mainSlot.adUnitId;
            LoadRequest request = new LoadRequest(new LoadRequest.Builder());
            PendingAdLoadCallback adLoadCallback = new PendingAdLoadCallback(this);
            InterstitialAd.load(context, adUnitId, request, adLoadCallback);
        }

        if (adSlots != null && adSlots.size() > 0) {
            // The waterfall always restarts at index 0, and it stops at the first slot that is
            // already loading or loaded.
            loadInterstitial(0);
        }
    }

    /**
     * Waterfall over adSlots. A slot that is already loading ends the chain there. A slot
     * already loaded becomes readyAd without a new request.
     */
    public void loadInterstitial(int index) {
        if (adSlots == null) return;
        if (index >= adSlots.size()) return;

        if (index == 0) delayHandler.removeCallbacksAndMessages(null);

        InterstitialAdSlot slot = adSlots.get(index);
        if (slot.loading) return;
        // A slot that already holds an ad becomes readyAd with no new request, and the chain stops
        // there.
        if (slot.loaded && slot.ad != null) {
            readyAd = slot;
            return;
        }

        slot.loaded = false;
        slot.loading = true;
        slot.ad = null;

        Context context = InterstitialAdManager.this.context;
        String adUnitId = slot.adUnitId;
        LoadRequest request = new LoadRequest(new LoadRequest.Builder());
        ResultTaskBase loadCallback = new ResultTaskBase() {
            @Override
            public void onFailed(LoadError loadAdError) {
                slot.setAd(null);
                // The chain advances on failure only if this unit has not timed out, since the
                // timeout has already advanced it.
                if (!timedOut) {
                    mainHandler.removeCallbacks(timeoutTask);
                    loadInterstitial(index + 1);
                }
            }

            @Override
            public void onLoaded(Object interstitialAd) {
                slot.setAd((InterstitialAd) interstitialAd);
                // readyAd is set even after a timeout, so a late success still becomes showable.
                readyAd = adSlots.get(index);
                if (!timedOut) {
                    mainHandler.removeCallbacks(timeoutTask);
                }
            }
        };
        InterstitialAd.load(context, adUnitId, request, loadCallback);

        timeoutTask = new InterstitialTimeoutTask(this, index);
        timedOut = false;
        // The timeout is posted after the request is made; 30000 ms is 30 s per unit.
        mainHandler.postDelayed(timeoutTask, 30000);
    }

    public boolean showInterstitial(Activity activity, AdListenerBase callback, String location) {
        // Every call sets the delay to 100 ms, so the loading dialog stays up about 100 ms before
        // InterstitialShowTask runs.
        dialogDelayMs = 100;
        if (showIntervalMs == 0) {
            showIntervalMs = 100;
        }
        long t = new Date().getTime();
        // For example, a last show at 10000 ms and a call at 12000 ms give 2000 < 3000, so the
        // call is refused.
        if (t - lastShowTime < showIntervalMs) {
            d0_2.b("Admob_Native", "show_Interval");
            return false;
        }
        // With no ad ready in either source, a reload starts, "_noad" is logged and false is
        // returned, without calling the callback.
        if (!((readyAd != null && readyAd.loaded && readyAd.ad != null) || (mainSlot != null && mainSlot.loaded && mainSlot.ad != null))) {
            load();

            Map<String, String> adShowLocMap = new HashMap<>();
            adShowLocMap.put("intadshowloc", location + "_noad");
            AnalyticsTracker.logEvent("intadshowloc", adShowLocMap);

            return false;
        }

        View view = LayoutInflater.from(activity).inflate(com.video.editor.effect.cut.libads.R.layout.dialog_loading, null);
        final ThemedDialog progressDialog = new ThemedDialog(activity, R.style.cn_hs_RdInfqtlXydqj);
        TextView tipTextView = view.findViewById(R.id.tipTextView);
        tipTextView.setText("Loading AD...");
        progressDialog.setContentView(view);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        try {
            // A failure to show the dialog is printed, and the show still proceeds.
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        delayHandler.postDelayed(new InterstitialShowTask(this, progressDialog, callback, activity), dialogDelayMs);
        // lastShowTime changes only on this path, so refused calls or calls with no ad do not
        // restart the interval.
        lastShowTime = t;

        Map<String, String> adShowLocMap = new HashMap<>();
        adShowLocMap.put("intadshowloc", location + "_showad");
        AnalyticsTracker.logEvent("intadshowloc", adShowLocMap);

        return true;
    }


}
