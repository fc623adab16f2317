/*
 * Holds two strings and a y30, and when a(Object) receives a di1 target, passes the y30 first and
 * then the two strings, in constructor order, to its n method.
 */
package app.mediation;

import com.google.android.gms.internal.ads.di1;
import com.google.android.gms.internal.ads.no0;
import com.google.android.gms.internal.ads.y30;

public final class CustomEventNotifier implements TransformGestureDetector, no0 {
    public final Object adapter;
    public final Object adError;
    public final Object listener;

    @Override
    public void a(Object obj) {
        y30 adError = (y30) this.adError;
        String str = (String) this.adapter;
        String str2 = (String) this.listener;
        ((di1) obj).n(adError, str, str2);
    }

    public CustomEventNotifier(String adapter, y30 adError, String listener) {
        this.adapter = adapter;
        this.adError = adError;
        this.listener = listener;
    }
}
