// Stands in for Glide's ConnectivityMonitor under the name the code uses (app.ads.ConnectivityLifecycle): started and stopped with a page.
package app.ads;

import com.bumptech.glide.manager.ConnectivityMonitor;

public interface ConnectivityLifecycle extends ConnectivityMonitor {
    /** Told when the device goes on or off line. */
    interface ConnectivityCallback extends ConnectivityMonitor.ConnectivityListener {
    }
}
