// Stands in for Google Mobile Ads' CustomEventAdapter (not served): the adapter that runs an app's custom events.
package com.google.android.gms.ads.mediation.customevent;

/** Runs a custom event in place of a mediated network. */
public class CustomEventAdapter {
}
