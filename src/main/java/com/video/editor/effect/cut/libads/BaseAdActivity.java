package com.video.editor.effect.cut.libads;

import androidx.appcompat.app.AppCompatActivity;

import app.appopen.AppOpenAdManager;

/**
 * Base of the screens that show ads: the name each page is known by to the ads, and the ways
 * out of a page.
 */
public class BaseAdActivity extends AppCompatActivity {

    /** Set when the app comes back from the background, so the app-open ad may show. */
    public static boolean returnedFromBackground;

    /** The value the screens' helper classes read on start; no screen sets another. */
    public static final int DEFAULT_VALUE = 0;

    /** The page's name in ad and analytics events. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** The ad position of the page; the page's name unless a page gives its own. */
    public String getAdPosition() {
        return getPageName();
    }

    /** The ad page name of the page; the page's name unless a page gives its own. */
    public String getAdPageName() {
        return getPageName();
    }

    /** The ad placement of the page; the page's name unless a page gives its own. */
    public String getAdPlacement() {
        return getPageName();
    }

    /** Called when an interstitial shown over this page is closed: the page goes on by leaving. */
    public void onAdDismissed() {
        finishPage();
    }

    /** Leaves the page when the user asks to. */
    public void exitPage() {
        finishPage();
    }

    /** Closes the page. */
    public void finishPage() {
        finish();
    }

    /** Closes a page that was opened without the media it needs. */
    public void finishWithoutMedia() {
        finishPage();
    }

    /** Back from the background, the app-open ad is shown (or loaded for the next return). */
    @Override
    protected void onResume() {
        super.onResume();
        if (returnedFromBackground) {
            returnedFromBackground = false;
            AppOpenAdManager.getInstance().showLaunchAd();
        }
    }
}
