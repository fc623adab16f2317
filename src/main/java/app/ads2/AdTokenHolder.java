/*
 * Reads an AdViewCallbacks target once at construction and keeps it as a String token.
 */
package app.ads2;

public final class AdTokenHolder {

  public final String token;

  public AdTokenHolder(AdViewCallbacks adViewCallbacks) {
    this.token = (String)adViewCallbacks.target;
  }
}
