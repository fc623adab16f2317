// Stands in for an obfuscated Google Mobile Ads mediation listener (e4.q_2; not served).
package e4;

/** Hears a custom event's ad events. */
public interface q_2 {
}
