// Stands in for Google Mobile Ads' MediationBannerListener (not served; renamed mediation.*).
package mediation;

/** Hears a mediation adapter's banner events. */
public interface MediationBannerListener {
}
