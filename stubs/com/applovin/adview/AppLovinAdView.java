// Stands in for the AppLovin SDK's AppLovinAdView (not served): the view an ad is drawn in; with no ad network it draws nothing.
package com.applovin.adview;

import android.content.Context;
import android.widget.RelativeLayout;

public class AppLovinAdView extends RelativeLayout {
    public AppLovinAdView(Context context) {
        super(context);
    }
}
