// Stands in for the AppLovin SDK's obfuscated ad event reporter (com.applovin.impl.sdk.a.f_2): with no ad server, events go to the log.
package com.applovin.impl.sdk.a;

import android.util.Log;

import com.applovin.mediation.MaxAdFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.AppConfig;
import ads.tracking.CounterType;

/** Reports the events of one ad format. */
public class f_2 {
    /** Whether an unknown zone was reported already, by any reporter. */
    public static boolean z;

    public final MaxAdFormat format;
    public final AppConfig sdk;

    public f_2(MaxAdFormat format, AppConfig sdk) {
        this.format = format;
        this.sdk = sdk;
    }

    /** Reports an event of zone, with extraInfo. */
    public void f(CounterType zone, JSONObject extraInfo) {
        JSONObject event = a(zone);
        try {
            event.put("format", format.getLabel());
            event.put("extra_info", extraInfo);
        } catch (JSONException e) {
            Log.e("AppLovinSdk", "Failed to build ad event", e);
        }
        Log.d("AppLovinSdk", "Ad event: " + event);
    }

    /** The details naming zone in an event. */
    public static JSONObject a(CounterType zone) {
        JSONObject details = new JSONObject();
        try {
            details.put("zone_id", zone.id);
        } catch (JSONException e) {
            Log.e("AppLovinSdk", "Failed to build zone details", e);
        }
        return details;
    }

    /** Reports an event of type and subtype with its data and extras (may be null). */
    public static void b(b_2 type, b_2 subtype, JSONArray data, JSONObject extras, AppConfig sdk) {
        Log.d("AppLovinSdk", "Ad event " + type + "/" + subtype + ": " + data + (extras != null ? " " + extras : ""));
    }

    /** Kinds of reported events. */
    public enum b_2 {
        NONE,
        UNKNOWN_ZONE
    }
}
