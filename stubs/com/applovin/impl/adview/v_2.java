// Stands in for the AppLovin SDK's obfuscated icon view of a full-screen ad (com.applovin.impl.adview.v_2).
package com.applovin.impl.adview;

import android.content.Context;
import android.widget.ImageView;

public class v_2 extends ImageView {
    public v_2(Context context) {
        super(context);
    }
}
