/*
 * Turns a cache call and its cache entry into a result of type R.
 */
package app.cache.request;

public interface RequestAdapter<T, R> {
    R adapt(CacheCall<T> call, CacheEntry cacheEntry);
}
