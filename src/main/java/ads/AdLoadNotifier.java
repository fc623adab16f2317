/*
 * Runnable that hands one loaded ad to one listener when run; the service argument is not stored.
 */
package ads;

import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.g_2;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

/**
 * Notifies a listener about a newly loaded ad.
 */
public class AdLoadNotifier
        implements Runnable
{
    public final AppLovinAdLoadListener listener;
    public final AppLovinAd ad;

    public AdLoadNotifier(AppLovinAdServiceImpl adService, AppLovinAdLoadListener listener, AppLovinAd ad)
    {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void run()
    {
        // Any Throwable from the listener is logged and swallowed, so it never reaches the thread
        // running this task.
        try
        {
            listener.adReceived(this.ad);
        }
        catch (Throwable t)
        {
            g_2.h("AppLovinAdService", "Unable to notify listener about a newly loaded ad", t);
        }

    }
}
