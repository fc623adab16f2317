// Stand-in for the Google Mobile Ads NetworkExtras marker interface (renamed extras.AdExtras).
package extras;

/** Marks extras handed to an ad network. */
public interface AdExtras {
}
