// Stands in for OkGo's FirstCacheThenRequestPolicy (not served): the cache first, then the network.
package app.cache.policy;

import com.lzy.okgo.request.base.Request;

public class FirstCacheThenRequestPolicy<T> implements CachePolicy<T> {
    public final Request<T, ? extends Request> request;

    public FirstCacheThenRequestPolicy(Request<T, ? extends Request> request) {
        this.request = request;
    }
}
