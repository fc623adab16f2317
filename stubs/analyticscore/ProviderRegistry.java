// Stand-in for the Flurry SDK's provider registry (renamed analyticscore.ProviderRegistry).
package analyticscore;

public class ProviderRegistry {
    static ProviderRegistry instance;

    public final LocationDataProvider locationProvider = new LocationDataProvider();
    public final DataProvider deviceProvider = new DataProvider();
    public final DataProvider appStateProvider = new DataProvider();
    public final DataProvider sessionProvider = new DataProvider();
    public final DataProvider networkProvider = new DataProvider();
    public final DataProvider reportingProvider = new DataProvider();
    public final DataProvider localeProvider = new DataProvider();
    public final DataProvider timeZoneProvider = new DataProvider();
    public final DataProvider idProvider = new DataProvider();
    public final DataProvider userProvider = new DataProvider();
    public final DataProvider errorProvider = new DataProvider();
    public final DataProvider consentProvider = new DataProvider();
    public final DataProvider eventProvider = new DataProvider();
    public final DataProvider variantProvider = new DataProvider();
    public final DataProvider privacyProvider = new DataProvider();

    public static synchronized ProviderRegistry getInstance() {
        if (instance == null) {
            instance = new ProviderRegistry();
        }
        return instance;
    }
}
