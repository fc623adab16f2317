// Stand-in for the Flurry SDK's FlurryModule (renamed analytics.AnalyticsEvent).
package analytics;

/** A module started with the analytics SDK. */
public interface AnalyticsEvent {
}
