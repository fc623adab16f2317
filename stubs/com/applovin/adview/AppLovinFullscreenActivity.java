// Stand-in for the AppLovin SDK's AppLovinFullscreenActivity (host of full-screen ads).
package com.applovin.adview;

import android.app.Activity;

/** The activity full-screen AppLovin ads are laid out in. */
public class AppLovinFullscreenActivity extends Activity {
}
