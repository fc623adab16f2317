/*
 * Reacts to the AppLovin SDK finishing its startup by handing the home screen to the shared
 * interstitial manager and starting its first interstitial load.
 */
package app.editor;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.video.editor.effect.cut.HomeActivity;

import ads.interstitial.InterstitialAdManager;

public class AdSdkInitListener implements AppLovinSdk.SdkInitializationListener {
    public final HomeActivity activity;

    public AdSdkInitListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        // Assigned before loadInterstitial so the manager already holds this activity when the
        // load starts.
        manager.activity = activity;
        manager.loadInterstitial();
    }
}
