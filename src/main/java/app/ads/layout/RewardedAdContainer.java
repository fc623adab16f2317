/*
 * Lays out the views of a rewarded fullscreen ad inside the base container and then makes that
 * container the activity's content view. layoutAdViews adds children in stacking order, so later
 * views draw above earlier ones. The ad view and web view container come first, ordered by an ad
 * flag, followed by an optional icon with timed fades, the close buttons, the countdown bar and
 * the progress bar. showOverlay later makes the web view container visible again, reattaches it
 * and places the close button once more.
 */
package app.ads.layout;

import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.adview.n_2;
import com.applovin.impl.adview.v_2;
import com.applovin.impl.sdk.a.g_2;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.AppLovinSdkUtils;

import util.ViewFader;

import util.PermissionUtils2;
import util.ViewGroupUtils;

import adconfig.IconLayout;

import ads.AppConfig;

import settings.SettingKeys;

public class RewardedAdContainer extends FullscreenAdContainer {

    public RewardedAdContainer(g_2 ad, AppLovinFullscreenActivity activity, AppConfig sdk) {
        super(ad, activity, sdk);
    }


    public void layoutAdViews(final ImageView closeButton, final n_2 closeButtonImpl, final v_2 iconImageView,
                       final com.applovin.impl.adview.a_2 countdownBar, final ProgressBar progressBar,
                       final View adWebViewContainer, final AppLovinAdView adView) {

        // With "rwvbv" true, the ad view sits at the bottom under a near-black view, and the web
        // view container goes on top. Otherwise the web view container is at the bottom and the ad
        // view is added above it but hidden.
        final boolean vstEnabled = ad.getBooleanFromAdObject("rwvbv", false);
        if (vstEnabled) {
            adView.setLayoutParams(fullscreenParams);
            container.addView(adView);

            final View adClickView = new View(activity);
            adClickView.setLayoutParams(fullscreenParams);
            adClickView.setBackgroundColor(Color.argb(254, 0, 0, 0));
            // Returning true consumes every touch, so taps never reach the ad view beneath this
            // cover.
            adClickView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(final View view, final MotionEvent motionEvent) {
                    return true;
                }
            });
            container.addView(adClickView);

            adWebViewContainer.setLayoutParams(fullscreenParams);
            container.addView(adWebViewContainer);
        } else {
            adWebViewContainer.setLayoutParams(fullscreenParams);
            container.addView(adWebViewContainer);

            adView.setLayoutParams(fullscreenParams);
            container.addView(adView);

            // INVISIBLE keeps the ad view laid out at full size while not drawing it.
            adView.setVisibility(View.INVISIBLE);
        }

        if (iconImageView != null) {
            final IconLayout dimens = ad.b();
            // Icon size is a share of the screen. Example: widthPercent 25 on a 1080-pixel-wide
            // screen gives (int)(1080 * 0.25) = 270 pixels; the cast truncates any fraction.
            final double widthP = dimens.widthPercent / 100.0;
            final double heightP = dimens.heightPercent / 100.0;
            final Point screenSize = PermissionUtils2.getScreenSize(activity);
            final int width = (int) (screenSize.x * widthP);
            final int height = (int) (screenSize.y * heightP);

            FrameLayout.LayoutParams paramsIv = new FrameLayout.LayoutParams(width, height, dimens.gravity);
            int padding = AppLovinSdkUtils.dpToPx(activity, dimens.marginDp);
            paramsIv.setMargins(padding, padding, padding, padding);
            container.addView(iconImageView, paramsIv);

            // With a positive show delay the icon starts invisible and fades in after that many
            // seconds. With zero or less it is visible at once.
            if (dimens.showDelaySeconds > 0) {
                iconImageView.setVisibility(View.INVISIBLE);
                AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        ViewFader.fadeIn(iconImageView, dimens.fadeInDurationMillis, null);
                    }
                }, Utils.secondsToMillisLong(dimens.showDelaySeconds));
            }

            // The hide delay counts from this call, not from the fade-in, so both timers start at
            // the same moment.
            if (dimens.hideDelaySeconds > 0) {
                AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewFader.fadeOut(iconImageView, dimens.fadeOutDurationMillis, null);
                    }
                }, Utils.secondsToMillisLong(dimens.hideDelaySeconds));
            }
        }

        if (closeButtonImpl != null) {
            // The button goes in a top corner: ad.x() true gives TOP|LEFT, false gives TOP|RIGHT.
            int gravity = Gravity.TOP;
            gravity |= (ad.x() ? Gravity.LEFT : Gravity.RIGHT);

            placeCloseButton(ad.l(), gravity, closeButtonImpl);
        }

        if (closeButton != null) {
            // The plain ImageView close button takes its size, gravity and margin from app
            // settings, given in dp and converted to pixels, not from the ad.
            int size = AppLovinSdkUtils.dpToPx(activity, sdk.getSetting(SettingKeys.CLOSE_BUTTON_SIZE_DP));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size, sdk.getSetting(SettingKeys.CLOSE_BUTTON_GRAVITY));

            int margin = AppLovinSdkUtils.dpToPx(activity, sdk.getSetting(SettingKeys.CLOSE_BUTTON_MARGIN_DP));
            layoutParams.setMargins(margin, margin, margin, margin);

            container.addView(closeButton, layoutParams);
        }

        if (countdownBar != null) {
            // The countdown bar is given full-screen params, so it spans the whole container.
            container.addView(countdownBar, fullscreenParams);
        }
        if (progressBar != null) {
            // The progress bar is full width and 20 raw pixels tall, not dp. It is pinned to the
            // bottom with a bottom margin taken from settings.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 20, Gravity.BOTTOM);
            params.setMargins(0, 0, 0, sdk.getSetting(SettingKeys.PROGRESS_BAR_BOTTOM_MARGIN));
            container.addView(progressBar, params);
        }

        // Everything above is attached before the container becomes the content view. Views added
        // afterwards, as in showOverlay, go straight into the live hierarchy.
        activity.setContentView(container);
    }

    /**
     * The close button side here comes from ad.w(), whereas layoutAdViews uses ad.x().
     */
    public void showOverlay(final n_2 closeButtonImpl, final View webViewContainer) {
        webViewContainer.setVisibility(View.VISIBLE);
        ViewGroupUtils.attachView(container, webViewContainer);

        if (closeButtonImpl != null) {
            int gravity = Gravity.TOP;
            gravity |= (ad.w() ? Gravity.LEFT : Gravity.RIGHT);
            placeCloseButton(ad.l(), gravity, closeButtonImpl);
        }
    }

}
