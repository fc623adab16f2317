// Stands in for an obfuscated Google Mobile Ads internal interface (not served) that the tree names
// app.mediation.TransformGestureDetector.
package app.mediation;

/** Marks a task that tells a listener of a mediation event. */
public interface TransformGestureDetector {
}
