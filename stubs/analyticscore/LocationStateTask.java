// Stand-in for the Flurry SDK's location state task (renamed analyticscore.LocationStateTask).
package analyticscore;

/** Applies the provider's report switch and tells its observers. */
public class LocationStateTask implements Runnable {
    final LocationDataProvider provider;

    public LocationStateTask(LocationDataProvider provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        provider.enabled = provider.reportEnabled;
        provider.refresh();
    }
}
