/*
 * Bundles a URL and a listener with a Handler bound to the creating thread's Looper, where results
 * arrive.
 */
package app.resource;

import android.os.Handler;

public class JsonRequest {
    public String url;
    public final Handler handler = new Handler();
    public JsonListener listener;

    public JsonRequest(String url) {
        this.url = url;
    }

    public interface JsonListener {

    }

}
