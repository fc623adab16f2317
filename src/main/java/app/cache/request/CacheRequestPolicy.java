/*
 * Wraps a request and picks the cache policy that will serve it. The request's cache mode selects
 * one of five built-in policies, and a policy set directly on the request replaces that choice.
 * The result is held in the public policy field beside the request.
 */
package app.cache.request;

import com.lzy.okgo.request.base.Request;

import java.util.Objects;

import app.cache.policy.CachePolicy;
import app.cache.policy.DefaultCachePolicy;
import app.cache.policy.FirstCacheThenRequestPolicy;
import app.cache.policy.IfNoneCachePolicy;
import app.cache.policy.NoCachePolicy;
import app.cache.policy.RequestFailedCachePolicy;

public class CacheRequestPolicy<T> implements CacheCall<T> {
    public Request<T, ? extends Request> request;
    public CachePolicy<T> policy = null;

    /**
     * A null cache mode makes the enum switch throw NullPointerException. A mode with no case
     * leaves policy null unless the request carries its own policy.
     */
    public CacheRequestPolicy(Request<T, ? extends Request> request) {
        this.request = request;

        switch (this.request.getCacheMode()) {
            case DEFAULT:
                policy = new DefaultCachePolicy<T>(this.request);
                break;
            case NO_CACHE:
                policy = new NoCachePolicy<T>(this.request);
                break;
            case IF_NONE_CACHE_REQUEST:
                policy = new IfNoneCachePolicy<T>(this.request);
                break;
            case FIRST_CACHE_THEN_REQUEST:
                policy = new FirstCacheThenRequestPolicy<T>(this.request);
                break;
            case REQUEST_FAILED_READ_CACHE:
                policy = new RequestFailedCachePolicy<T>(this.request);
                break;
        }

        if (this.request.getCachePolicy() != null) {
            policy = request.getCachePolicy();
        }
        // Throws NullPointerException when neither the switch nor the request supplied a policy.
        policy = Objects.requireNonNull(policy, "policy == null");
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Reuses the same request and runs the selection above again instead of copying fields.
        return new CacheRequestPolicy<T>(this.request);
    }

}
