// Stand-in for the AppLovin SDK's obfuscated full-screen ad (com.applovin.impl.sdk.a.g_2).
package com.applovin.impl.sdk.a;

import com.applovin.impl.sdk.AppLovinAdBase;

import org.json.JSONObject;

import ads.tracking.CounterType;
import adconfig.IconLayout;

/** A full-screen AppLovin ad. */
public class g_2 extends AppLovinAdBase {
    /** Where the ad's icon goes and when it shows. */
    public final IconLayout iconLayout = new IconLayout();
    /** Size and margins of the close button. */
    public final e_2 closeButton = new e_2();
    /** Whether the close button sits in the top left corner while the ad plays. */
    public boolean closeButtonLeft;
    /** Whether the close button sits in the top left corner over the page shown after the ad. */
    public boolean overlayCloseButtonLeft;

    public g_2(JSONObject adObject, CounterType zone) {
        super(adObject, zone);
    }

    public IconLayout b() {
        return iconLayout;
    }

    public e_2 l() {
        return closeButton;
    }

    public boolean x() {
        return closeButtonLeft;
    }

    public boolean w() {
        return overlayCloseButtonLeft;
    }

    /** Size and margins of the close button, in px. */
    public static class e_2 {
        /** Icon size. */
        public int a;
        /** Top margin. */
        public int b;
        /** Side margin. */
        public int c;
        /** Extra size. */
        public int d;
        /** Padding. */
        public int e;
    }
}
