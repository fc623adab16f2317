/*
 * Builds a black, full-screen FrameLayout for a fullscreen ad activity and gives subclasses a
 * shared helper that sizes and pins a close button inside it. The constructor creates the
 * container and one MATCH_PARENT, centred params object that subclasses reuse for full-size
 * children. placeCloseButton only adds the button to the container, so nothing appears until a
 * subclass sets the container as the activity's content view.
 */
package app.ads.layout;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.adview.n_2;
import com.applovin.impl.sdk.a.g_2;

import ads.AppConfig;

public abstract class FullscreenAdContainer {
    public final AppLovinFullscreenActivity activity;
    public final AppConfig sdk;
    public final g_2 ad;
    public final FrameLayout.LayoutParams fullscreenParams;
    public final ViewGroup container;

    public FullscreenAdContainer(g_2 ad, AppLovinFullscreenActivity activity, AppConfig sdk) {
        this.ad = ad;
        this.sdk = sdk;
        this.activity = activity;
        fullscreenParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        container = new FrameLayout(activity);
        container.setBackgroundColor(Color.BLACK);
        container.setLayoutParams(fullscreenParams);
    }

    /**
     * The button's outer square is clc.a + clc.e + clc.d. Its inner image view r gets a clc.a
     * square, inset by clc.d at the top and sides. The button is then added with side margins
     * clc.c and top margin clc.b. Example: a=30, e=10, d=5 gives a 45-pixel button holding a
     * 30-pixel image.
     */
    public void placeCloseButton(final g_2.e_2 clc, final int gravity, final n_2 closeButton) {
        final int adjustedSize = clc.a;
        final int padding = clc.e;
        final int buttonScale = clc.d;
        final int buttonSize = adjustedSize + padding + buttonScale;

        final ViewGroup.LayoutParams layoutParams = closeButton.getLayoutParams();
        // When the button has no params yet, new ones are set so that the copy made below carries
        // the computed size.
        if (layoutParams != null) {
            layoutParams.width = buttonSize;
            layoutParams.height = buttonSize;
        } else {
            closeButton.setLayoutParams(new FrameLayout.LayoutParams(buttonSize, buttonSize));
        }

        final FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(adjustedSize, adjustedSize, gravity);
        imageParams.setMargins(buttonScale, buttonScale, buttonScale, 0);
        closeButton.r.setLayoutParams(imageParams);

        closeButton.r.b(adjustedSize);

        // Copying the params keeps the width and height set above while replacing gravity and
        // margins for this container.
        final FrameLayout.LayoutParams layoutParamsFinal = new FrameLayout.LayoutParams(closeButton.getLayoutParams());
        int margin = clc.c;
        layoutParamsFinal.setMargins(margin, clc.b, margin, 0);
        layoutParamsFinal.gravity = gravity;
        container.addView(closeButton, layoutParamsFinal);
    }
}
