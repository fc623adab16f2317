/*
 * Keeps two native ads ready for display and hands one to showAd on request. showAd prefers
 * primaryAd and otherwise takes fallbackAd, which AllAdLoadedListener fills from a walk through
 * adUnitIds. The walk tries one id at a time. Either the step's failure callback or a 30 second
 * handler timeout calls loadAdFromList with the next position. A successful step sets the shared
 * loading flag, which halts the walk until showAd clears it. All state lives on one lazily created
 * shared instance, and context is read by every load and by addAdView.
 */
package app.ads3;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import analytics.AnalyticsTracker;

import c4.h1_2;

import com.google.android.gms.internal.ads.az;
import com.google.android.gms.internal.ads.bm;
import com.google.android.gms.internal.ads.em;
import com.google.android.gms.internal.ads.gm;
import com.google.android.gms.internal.ads.jl;
import com.google.android.gms.internal.ads.po;
import com.google.android.gms.internal.ads.qo;
import com.google.android.gms.internal.ads.t10;
import com.google.android.gms.internal.ads.t20;
import com.google.android.gms.internal.ads.xm;
import com.google.android.gms.internal.ads.yo;
import com.google.android.gms.internal.ads.zo;
import com.google.android.gms.internal.ads.zzblw;
import com.google.android.gms.internal.mlkit_common.d0_2;
import com.video.editor.effect.cut.libads.NativeMaskView;
import com.video.editor.effect.cut.libads.R;
import com.video.editor.effect.cut.libads.admob.TemplateView;

import listeners.PrimaryAdLoadedListener;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class AdManager {

    /**
     * Created lazily by getInstance with no synchronization; every caller shares the fields below
     * through it.
     */
    public static AdManager instance;
    public Context context;

    public String adUnitId = "";

    /**
     * Ids tried in list order by loadAdFromList; while this is null no walk step runs.
     */
    public List<String> adUnitIds;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Set true by AllAdLoadedListener when a walk step delivers an ad, and cleared by showAd, the
     * click callback and the timeout. While it is true, loadAdFromList returns at once and a
     * pending timeout does nothing, so a loaded list ad stops the walk.
     */
    public boolean loading;
    /**
     * Set by the current walk step's failure callback and reset at the start of each step, so a
     * step's timeout sees only that step's outcome.
     */
    public boolean loadFailed;
    /**
     * Built with no looper argument, so it posts to the looper of the thread that created
     * AdManager. In this class it carries only walk timeouts, which lets
     * removeCallbacksAndMessages(null) drop them all at once.
     */
    public Handler handler = new Handler();

    /**
     * Shown first by showAd; this class only reads and clears it.
     */
    public NativeAdSlot primaryAd;
    /**
     * Latest ad delivered by the list walk; showAd uses it when primaryAd is not ready.
     */
    public NativeAdSlot fallbackAd;
    /**
     * The slots of the latest preloadAd request and list walk step; while one still loads, no
     * second one starts.
     */
    public NativeAdSlot preloadingAd;
    public NativeAdSlot walkingAd;

    /**
     * Inflates a TemplateView with no parent, binds the slot's ad and lays a NativeMaskView over
     * its full area (-1 is MATCH_PARENT for both sides). The view is stored on the slot so the
     * click callbacks can later find and empty its parent. A null slot adds nothing.
     */
    public final void addAdView(NativeAdSlot ad, ViewGroup viewGroup) {
        if (ad == null) {
            return;
        }
        TemplateView adView = (TemplateView) LayoutInflater.from(context).inflate(R.layout.admob_native_ad_view, null, false);
        adView.setNativeAd(ad.nativeAd);
        adView.addView(new NativeMaskView(context), new FrameLayout.LayoutParams(-1, -1));
        ad.view = adView;
        viewGroup.addView(adView);
    }

    /**
     * Runs one walk step for adUnitIds[position]. Example with three ids: id 0 fails, so the
     * failure callback starts step 1. Step 1 gets no answer, so its timeout starts step 2 after 30
     * seconds. Step 2 loads, which sets loading and fallbackAd. A call for position 3 would
     * return, since 3 >= size.
     */
    public void loadAdFromList(final int position) {

        if (!AdConfig.shouldShow("native_as")) return;

        if (loading) return;

        // Both flags are reset so that the failure and timeout checks below reflect only this
        // step.
        loading = false;
        loadFailed = false;

        if (adUnitIds == null || position >= adUnitIds.size()) {
            return;
        }

        // A fresh walk drops any timeout left from an earlier walk, so that timeout cannot start a
        // second chain beside this one.
        if (position == 0) {
            handler.removeCallbacksAndMessages(null);
        }

        // Passed with each callback's message text; for example, the third id gives adlist_2.
        final String adTag = "adlist_" + position;
        String adUnitId = adUnitIds.get(position);

        final NativeAdSlot slot = new NativeAdSlot(adUnitId, null);
        slot.setLoading(true);
        // walkingAd lets loadAdList tell whether this step is still loading.
        walkingAd = slot;

        Context context = this.context;

        String adId = slot.adUnitId;
        s4.j_2.i(context, "context cannot be null");
        em apiBroker = gm.f.b;
        az adapterCreator = new az();
        Objects.requireNonNull(apiBroker);
        xm loaderBuilder = (xm) new bm(apiBroker, context, adId, adapterCreator).d(context, false);

        // On success this listener stores the ad in the slot and publishes the slot as fallbackAd.
        AllAdLoadedListener adLoadedListener = new AllAdLoadedListener(AdManager.this, slot, adTag);
        v3.d_2 adLoader = null;
        try {
            loaderBuilder.h2(new t10(adLoadedListener));
        } catch (RemoteException e) {
            h1_2.j("Failed to add google native ad listener", e);
        }
        v3.p_2.a_2 videoOptionsBuilder = new v3.p_2.a_2();
        videoOptionsBuilder.a = true;
        v3.p_2 videoOptions = new v3.p_2(videoOptionsBuilder);
        y3.b_2.a_2 nativeOptionsBuilder = new y3.b_2.a_2();
        nativeOptionsBuilder.e = videoOptions;
        y3.b_2 nativeOptions = new y3.b_2(nativeOptionsBuilder);
        try {
            loaderBuilder.R0(new zzblw(nativeOptions));
        } catch (RemoteException e2) {
            h1_2.j("Failed to specify native ad options", e2);
        }

        // One-element array, so the listener and the timeout runnable created below share a
        // mutable flag that belongs to this step only.
        final boolean[] unitTimedOut = new boolean[1];
        v3.b_2 adListener = new v3.b_2() {
            @Override
            public void e(v3.i_2 errorCode) {
                if (slot.nativeAd != null) {
                    slot.nativeAd.a();
                }
                slot.setLoaded(false);
                slot.nativeAd = null;
                // Once this unit has timed out, a failure only empties the slot and no longer
                // advances the walk, so a late failure cannot start a second chain.
                if (!unitTimedOut[0]) {
                    // Cancels this step's pending timeout before moving on, so the step cannot be
                    // advanced twice.
                    handler.removeCallbacksAndMessages(null);
                    loading = false;
                    loadFailed = true;
                    loadAdFromList(position + 1);
                }
                d0_2.b("Admob_Native_view", adTag + "_onAdFailedToLoad:   " + slot.adUnitId + "------" + errorCode.b);
            }

            @Override
            public void m() {
                // Handler the code reports as a click. It clears loading so a later loadAdList can
                // start a new walk, and it removes every child of the container holding this ad's
                // view, not just the ad. It then forwards the event to the slot's click listener.
                loading = false;
                slot.setLoaded(false);
                if (slot.view != null) {
                    ViewParent p = slot.view.getParent();
                    if (p != null) {
                        ViewGroup viewGroup = (ViewGroup) p;
                        viewGroup.removeAllViews();
                    }
                }
                d0_2.b("Admob_Native_view", adTag + "_onAdClicked");
                // This is the AppOpenAdManager of app.appopen, not the one in this package.
                app.appopen.AppOpenAdManager.getInstance().loadingLiveData.setValue(true);
                if (slot.clickListener != null) {
                    slot.clickListener.onAdClicked();
                }
            }

            @Override
            public void g() {
            }
        };

        try {
            loaderBuilder.k2(new jl(adListener));
        } catch (RemoteException e3) {
            h1_2.j("Failed to set AdListener.", e3);
        }

        try {
            // When building fails remotely, a loader over an empty builder is made instead, so the
            // load call below never works on a null loader.
            adLoader = new v3.d_2(context, loaderBuilder.e(), t20.s);
        } catch (RemoteException e4) {
            h1_2.g("Failed to build AdLoader.", e4);
            zo builder = new zo();
            adLoader = new v3.d_2(context, new yo(builder), t20.s);
        }

        po requestBuilder = new po();
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        qo adRequest = new qo(requestBuilder);

        try {
            adLoader.c.P(adLoader.a.b(adLoader.b, adRequest));
        } catch (RemoteException e) {
            h1_2.g("Failed to load ad.", e);
        }

        // Moves on to the next ad unit when nothing has loaded or failed within 30 seconds
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Skips when this step already succeeded (loading) or failed (loadFailed); after a
                // failure, the failure callback has already started the next step.
                if (AdManager.this.loading || AdManager.this.loadFailed) return;

                loading = false;
                // Marks the step as timed out, so a failure that arrives later does not advance
                // the walk a second time.
                unitTimedOut[0] = true;
                loadAdFromList(position + 1);
            }
        };
        handler.postDelayed(runnable, 30000);
    }

    /**
     * Loads from adUnitId into a fresh slot. Skipped when a primary ad is held or still loading, or
     * the id is null or five characters or shorter, so an empty id is never requested. This method
     * never assigns primaryAd itself.
     */
    public final void preloadAd() {
        if (!AdConfig.shouldShow("native_as")) return;

        if (primaryAd != null) return;
        // preloadingAd keeps its loading flag until a callback resets it (AllAdListener's failure
        // callback does), and repeated calls return here until then.
        if (preloadingAd != null && preloadingAd.loading) return;

        if (adUnitId == null) return;
        if (adUnitId.length() <= 5) return;


        final NativeAdSlot slot = new NativeAdSlot(adUnitId, null);
        d0_2.b("Admob_Native_view", "ad_all" + ":   " + slot.adUnitId);

        if (slot.loading || slot.isReady()) return;

        slot.setLoading(true);
        preloadingAd = slot;

        Context context = this.context;

        String adId = slot.adUnitId;
        s4.j_2.i(context, "context cannot be null");
        em apiBroker = gm.f.b;
        az adapterCreator = new az();
        Objects.requireNonNull(apiBroker);
        xm loaderBuilder = (xm) new bm(apiBroker, context, adId, adapterCreator).d(context, false);

        // The loaded ad goes to PrimaryAdLoadedListener, while the failure and click callbacks go
        // to AllAdListener, which, unlike the walk's listener, advances nothing on failure.
        PrimaryAdLoadedListener adLoadedListener = new PrimaryAdLoadedListener(AdManager.this, slot);
        v3.d_2 adLoader = null;
        try {
            loaderBuilder.h2(new t10(adLoadedListener));
        } catch (RemoteException e) {
            h1_2.j("Failed to add google native ad listener", e);
        }
        v3.p_2.a_2 videoOptionsBuilder = new v3.p_2.a_2();
        videoOptionsBuilder.a = true;
        v3.p_2 videoOptions = new v3.p_2(videoOptionsBuilder);
        y3.b_2.a_2 nativeOptionsBuilder = new y3.b_2.a_2();
        nativeOptionsBuilder.e = videoOptions;
        y3.b_2 nativeOptions = new y3.b_2(nativeOptionsBuilder);
        try {
            loaderBuilder.R0(new zzblw(nativeOptions));
        } catch (RemoteException e2) {
            h1_2.j("Failed to specify native ad options", e2);
        }

        AllAdListener adListener = new AllAdListener(AdManager.this, slot);

        try {
            loaderBuilder.k2(new jl(adListener));
        } catch (RemoteException e3) {
            h1_2.j("Failed to set AdListener.", e3);
        }

        try {
            adLoader = new v3.d_2(context, loaderBuilder.e(), t20.s);
        } catch (RemoteException e4) {
            h1_2.g("Failed to build AdLoader.", e4);
            zo builder = new zo();
            adLoader = new v3.d_2(context, new yo(builder), t20.s);
        }

        po requestBuilder = new po();
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        qo adRequest = new qo(requestBuilder);

        try {
            adLoader.c.P(adLoader.a.b(adLoader.b, adRequest));
        } catch (RemoteException e) {
            h1_2.g("Failed to load ad.", e);
        }
    }

    /**
     * Starts a walk from the first id; does nothing when the list is null or empty or a walk step
     * still loads.
     */
    public final void loadAdList() {
        if (!AdConfig.shouldShow("native_as")) return;
        if (adUnitIds != null && adUnitIds.size() > 0 && (walkingAd == null || !walkingAd.loading)) {
            loadAdFromList(0);
        }
    }

    /**
     * Tries primaryAd first, then fallbackAd. A shown ad is dropped from its field and a
     * replacement load starts. If neither is ready and preloadIfNoAd is true, both fields are
     * reset and both loads restart, unless they are still loading. Returns whether an ad was added
     * to viewGroup.
     */
    public  boolean showAd(ViewGroup viewGroup, String loc, boolean preloadIfNoAd) {
        d0_2.b("Admob_Native_view", "show");
        if (primaryAd != null && primaryAd.nativeAd != null && primaryAd.isReady()) {
            HashMap<String, String> params = new HashMap<>();
            // The event value is loc plus a source suffix: for loc "home" it is home_adall here,
            // home_adlist for the fallback and home_noad when nothing is shown.
            params.put("adshowloc", loc + "_adall");
            AnalyticsTracker.logEvent("adshowloc", params);
            destroyAdViews(viewGroup);
            viewGroup.removeAllViews();
            addAdView(primaryAd, viewGroup);
            // Marking the slot not loaded and nulling the field keeps this method from handing the
            // same ad to a second container. Nulling primaryAd also lets preloadAd pass its first
            // check.
            primaryAd.setLoaded(false);
            d0_2.b("Admob_NaAdmob_Native_viewtive_view", "show all");
            primaryAd = null;
            preloadAd();
            return true;
        }

        if (fallbackAd != null && fallbackAd.nativeAd != null && fallbackAd.isReady()) {
            destroyAdViews(viewGroup);
            viewGroup.removeAllViews();
            addAdView(fallbackAd, viewGroup);
            HashMap<String, String> params = new HashMap<>();
            params.put("adshowloc", loc + "_adlist");
            AnalyticsTracker.logEvent("adshowloc", params);
            d0_2.b("Admob_NaAdmob_Native_viewtive_view", "show list");
            // Must be cleared before loadAdList: the walk step that loaded this ad left loading
            // true, and loadAdFromList would otherwise return at once.
            loading = false;
            fallbackAd.setLoaded(false);
            fallbackAd = null;
            loadAdList();
            return true;
        }

        if (preloadIfNoAd) {
            // This is reached only when neither slot is ready, so nulling the fields discards
            // nothing that could be shown.
            loading = false;
            primaryAd = null;
            fallbackAd = null;
            preloadAd();
            loadAdList();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("adshowloc", loc + "_noad");
        AnalyticsTracker.logEvent("adshowloc", params);
        return false;
    }

    /**
     * Calls a() on the ad of each TemplateView among the container's direct children; other
     * children are ignored and none are removed here, since showAd empties the container right
     * after.
     */
    private static void destroyAdViews(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof TemplateView && ((TemplateView) child).nativeAd != null) {
                ((TemplateView) child).nativeAd.a();
            }
        }
    }
}
