// Stands in for a Google Play services measurement string lookup (not served; renamed flags.StringResolver).
package flags;

/** Looks up a string value for two keys. */
public interface StringResolver {
    String resolve(String s, String t);
}
