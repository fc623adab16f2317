// Stands in for OkGo's RequestFailedCachePolicy (not served): the network, the cache when the network fails.
package app.cache.policy;

import com.lzy.okgo.request.base.Request;

public class RequestFailedCachePolicy<T> implements CachePolicy<T> {
    public final Request<T, ? extends Request> request;

    public RequestFailedCachePolicy(Request<T, ? extends Request> request) {
        this.request = request;
    }
}
