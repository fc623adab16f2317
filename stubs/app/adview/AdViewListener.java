// Stand-in for a Google Mobile Ads ad-view lifecycle interface (renamed app.adview.AdViewListener).
package app.adview;

import android.view.View;

/** Events of an ad view's life. */
public interface AdViewListener {
    void onViewAttached(View view);

    void onLoad();

    void release();
}
