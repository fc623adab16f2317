// Stands in for OkGo's IfNoneCachePolicy (not served): the cache when it has an entry, else the network.
package app.cache.policy;

import com.lzy.okgo.request.base.Request;

public class IfNoneCachePolicy<T> implements CachePolicy<T> {
    public final Request<T, ? extends Request> request;

    public IfNoneCachePolicy(Request<T, ? extends Request> request) {
        this.request = request;
    }
}
