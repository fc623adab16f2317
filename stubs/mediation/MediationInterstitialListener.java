// Stands in for Google Mobile Ads' MediationInterstitialListener (not served; renamed mediation.*).
package mediation;

/** Hears a mediation adapter's interstitial events. */
public interface MediationInterstitialListener {
}
