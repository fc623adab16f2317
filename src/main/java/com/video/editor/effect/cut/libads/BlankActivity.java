package com.video.editor.effect.cut.libads;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened in a new task just after an interstitial is shown; it closes at once, which brings the
 * app's task back in front when the ad is closed.
 */
public class BlankActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
