// Stands in for Firebase Analytics' AnalyticsConnector (not served).
package app.connector;

public interface Connector {
}
