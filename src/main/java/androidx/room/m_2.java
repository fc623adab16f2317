/*
 * Singleton that finds the device form factor and refreshes ad unit ids. extract checks
 * PackageManager features in a fixed order and returns the first match. As a task listener,
 * onComplete reads the "adid_js" JSON object from AdConfig whatever the task's outcome. It copies
 * launch, native, interstitial and banner ids into static fields of AdConfigHelper, so code that
 * reads those fields sees the new values once the task completes.
 */
package androidx.room;

import android.content.Context;
import android.os.Build;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Objects;

import app.ads3.AdConfig;

import app.ads.AdConfigHelper;

import app.editor.EditorApplication;

import tasks.OnTaskCompleteListener;
import tasks.Task;

import versions.VersionComponent;

public final class m_2 implements Function, VersionComponent.VersionExtractor, OnTaskCompleteListener {
    public static final m_2 r = new m_2();
    public static final m_2 s = new m_2();
    public static final m_2 t = new m_2();

    @Override
    public String extract(Object obj) {
        Context context = (Context) obj;
        int sdk = Build.VERSION.SDK_INT;
        // Order matters: a device that reports both the television and the watch feature is
        // labeled "tv", and no match gives an empty string.
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            return "tv";
        }
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            return "watch";
        }
        // The sdk checks skip the automotive test below API 23 and the embedded test below API 26.
        if (sdk >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            return "auto";
        }
        if (sdk >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
            return "embedded";
        }
        return "";
    }

    @Override
    public void onComplete(Task config) {
        // Parsing goes on whether or not the task succeeded.
        config.isSuccessful();
        Context context = EditorApplication.appContext;
        // Any exception below is swallowed, and fields assigned before it keep their new values,
        // so a failure can leave a partial update.
        try {
            JSONObject json = AdConfig.getJsonConfig("adid_js");
            if (json != null) {
                AdConfigHelper.updateLaunchId(context, json);
                AdConfigHelper.updateNativeIds(json);
                if (json.containsKey("in_ads")) {
                    // A comma-separated list becomes the id array: "a,b" gives ["a", "b"], and an
                    // empty string gives one empty id.
                    String[] split = json.getString("in_ads").split(",");
                    // The field is replaced only when the contents differ, compared element by
                    // element.
                    if (!Arrays.equals(AdConfigHelper.interstitialAdUnitIds, split)) {
                        AdConfigHelper.interstitialAdUnitIds = split;
                    }
                }
                if (json.containsKey("in_all_id")) {
                    String str = json.getString("in_all_id");
                    // Objects.equals lets either side be null without throwing.
                    if (!Objects.equals(AdConfigHelper.interstitialAdUnitId, str)) {
                        AdConfigHelper.interstitialAdUnitId = str;
                    }
                }
                if (json.containsKey("ba_ads")) {
                    String[] split2 = json.getString("ba_ads").split(",");
                    if (!Arrays.equals(AdConfigHelper.bannerAdUnitIds, split2)) {
                        AdConfigHelper.bannerAdUnitIds = split2;
                    }
                }
                if (json.containsKey("ba_all_id")) {
                    String str2 = json.getString("ba_all_id");
                    if (!Objects.equals(AdConfigHelper.bannerAdUnitId, str2)) {
                        AdConfigHelper.bannerAdUnitId = str2;
                    }
                }
            }
        } catch (Exception e) {
            // A broken ad config is ignored
        }
    }

    @Override
    public Object apply(Object obj) {
        return ((SupportSQLiteDatabase) obj).isDbLockedByCurrentThread();
    }
}
