/*
 * Interstitial variant that adds nothing to FullscreenAdContainer; it only forwards the ad,
 * activity and config to the base constructor.
 */
package app.ads.layout;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.sdk.a.g_2;

import ads.AppConfig;

public class InterstitialAdContainer extends FullscreenAdContainer {


    public InterstitialAdContainer(g_2 ad, AppLovinFullscreenActivity activity, AppConfig sdk) {
        super(ad, activity, sdk);
    }
}
