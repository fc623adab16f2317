// Stands in for OkGo's DefaultCachePolicy (not served): follows the HTTP cache headers.
package app.cache.policy;

import com.lzy.okgo.request.base.Request;

public class DefaultCachePolicy<T> implements CachePolicy<T> {
    public final Request<T, ? extends Request> request;

    public DefaultCachePolicy(Request<T, ? extends Request> request) {
        this.request = request;
    }
}
