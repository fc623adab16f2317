// Stand-in for the Flurry SDK's location provider (renamed analyticscore.LocationDataProvider).
package analyticscore;

public class LocationDataProvider extends DataProvider {
    /** Whether location is reported. */
    public boolean reportEnabled = true;

    /** Runs task for this provider. */
    public void runTask(Runnable task) {
        task.run();
    }
}
