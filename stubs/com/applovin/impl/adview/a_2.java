// Stands in for the AppLovin SDK's obfuscated countdown view of a full-screen ad (com.applovin.impl.adview.a_2).
package com.applovin.impl.adview;

import android.content.Context;
import android.view.View;

public class a_2 extends View {
    public a_2(Context context) {
        super(context);
    }
}
