// Stand-in for the Google Play services measurement flag supplier (renamed flags.FlagSupplier).
package flags;

/** Supplies a flag's value. */
public interface FlagSupplier {
    Object get();
}
