// Stands in for OkGo's Call (renamed app.cache.request.CacheCall, not served): one request run through the cache.
package app.cache.request;

public interface CacheCall<T> {
    /** A new call of the same request. */
    Object clone() throws CloneNotSupportedException;
}
