// Stands in for Google Mobile Ads' MediationNativeListener (not served; renamed mediation.*).
package mediation;

/** Hears a mediation adapter's native ad events. */
public interface MediationNativeListener {
}
