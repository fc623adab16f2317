// Stands in for OkGo's CachePolicy (renamed app.cache.policy.CachePolicy, not served): how one request uses the cache.
package app.cache.policy;

public interface CachePolicy<T> {
}
