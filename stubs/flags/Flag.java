// Stand-in for a Google Play services measurement flag (renamed flags.Flag).
package flags;

/** A named flag of type T. */
public class Flag<T> {
    public final String name;

    public Flag(String name) {
        this.name = name;
    }
}
