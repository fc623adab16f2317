// Stands in for OkGo's com.lzy.okgo.request.base.Request (not served): how a request uses the cache.
package com.lzy.okgo.request.base;

import com.lzy.okgo.cache.CacheMode;

import app.cache.policy.CachePolicy;

/**
 * A request returning T; R is the request's own type.
 */
public class Request<T, R extends Request> {
    /** Network only unless set otherwise. */
    public CacheMode cacheMode = CacheMode.NO_CACHE;
    /** A policy of its own, used instead of the one its cache mode picks; null when none. */
    public CachePolicy<T> cachePolicy;

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public CachePolicy<T> getCachePolicy() {
        return cachePolicy;
    }
}
