// Stands in for OkGo's NoCachePolicy (not served): network only.
package app.cache.policy;

import com.lzy.okgo.request.base.Request;

public class NoCachePolicy<T> implements CachePolicy<T> {
    public final Request<T, ? extends Request> request;

    public NoCachePolicy(Request<T, ? extends Request> request) {
        this.request = request;
    }
}
