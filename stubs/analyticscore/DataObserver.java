// Stand-in for the Flurry SDK's observer of a data provider (analyticscore).
package analyticscore;

/** Told when a provider's data changes. */
public interface DataObserver {
    void onData(DataProvider provider);
}
