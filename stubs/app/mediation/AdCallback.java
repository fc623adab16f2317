// Stands in for an obfuscated Google Mobile Ads internal callback (not served) that the tree names
// app.mediation.AdCallback.
package app.mediation;

/** Hears that a task failed. */
public interface AdCallback {
    void h(Throwable th);
}
