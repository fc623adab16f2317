/*
 * Builds a message, when run, saying that the given number of seconds passed after an action on
 * the ad without a new load attempt, and passes it with the ad's tag to g_2.k.
 */
package fullscreen;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.g_2;

public class AdLoadTimeoutTask implements Runnable {
    public final MaxFullscreenAdImpl ad;
    public final long timeoutSeconds;
    public final String action;

    public AdLoadTimeoutTask(MaxFullscreenAdImpl ad, long timeoutSeconds, String action) {
        this.ad = ad;
        this.timeoutSeconds = timeoutSeconds;
        this.action = action;
    }

    @Override
    public void run() {
        // For example, timeoutSeconds 30 and action "shown" yield "30 second(s) elapsed without an
        // ad load attempt after <format in lower case> shown..." followed by the ad unit ID.
        g_2.k(
                ad.tag,
                timeoutSeconds
                        + " second(s) elapsed without an ad load attempt after "
                        + ad.adFormat.getDisplayName().toLowerCase()
                        + " "
                        + action
                        + ". Please ensure that you are re-loading ads correctly!"
                        + " (Ad Unit ID: "
                        + ad.adUnitId
                        + ")"
        );
    }
}
