// Stand-in for the Flurry SDK's data providers (analyticscore): each tells its observers when refreshed.
package analyticscore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataProvider {
    public final List<DataObserver> observers = new CopyOnWriteArrayList<>();
    /** Whether the provider reports. */
    public boolean enabled;

    public void subscribe(DataObserver observer) {
        observers.add(observer);
    }

    /** Tells the observers that the data changed. */
    public void refresh() {
        for (DataObserver observer : observers) {
            observer.onData(this);
        }
    }
}
