// Stands in for OkGo's adapter parameter (renamed app.cache.request.CacheEntry, not served): what a call adapter is given beside the call.
package app.cache.request;

public class CacheEntry {
}
