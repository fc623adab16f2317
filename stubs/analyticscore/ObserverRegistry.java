// Stand-in for the Flurry SDK's observer registry (renamed analyticscore.ObserverRegistry).
package analyticscore;

/** The observers of the providers; they count what they receive. */
public class ObserverRegistry {
    public static ObserverRegistry instance;
    /** Updates received from all providers. */
    public int received;

    public final DataObserver locationObserver = provider -> received++;
    public final DataObserver deviceObserver = provider -> received++;
    public final DataObserver appStateObserver = provider -> received++;
    public final DataObserver sessionObserver = provider -> received++;
    public final DataObserver networkObserver = provider -> received++;
    public final DataObserver reportingObserver = provider -> received++;
    public final DataObserver localeObserver = provider -> received++;
    public final DataObserver timeZoneObserver = provider -> received++;
    public final DataObserver idObserver = provider -> received++;
    public final DataObserver userObserver = provider -> received++;
    public final DataObserver errorObserver = provider -> received++;
    public final DataObserver consentObserver = provider -> received++;
    public final DataObserver eventObserver = provider -> received++;
    public final DataObserver variantObserver = provider -> received++;
    public final DataObserver privacyObserver = provider -> received++;
}
