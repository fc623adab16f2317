// Stand-in for an obfuscated Google Mobile Ads callback interface (renamed app.ads.AdServiceHandler).
package app.ads;

/** Runs a call on a service object. */
public interface AdServiceHandler {
    void a(Object service);
}
