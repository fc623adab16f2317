// Stands in for OkGo's com.lzy.okgo.cache.CacheMode (not served): how a request uses the cache.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Follows the HTTP cache headers. */
    DEFAULT,
    /** Network only. */
    NO_CACHE,
    /** The cache when it has an entry, else the network. */
    IF_NONE_CACHE_REQUEST,
    /** The cache first, then the network. */
    FIRST_CACHE_THEN_REQUEST,
    /** The network; the cache when the network fails. */
    REQUEST_FAILED_READ_CACHE
}
