// Stand-in for the Google Play services measurement flag table (renamed flags.FlagDefaults).
package flags;

public class FlagDefaults {
    public static final Flag<Long> longFlag = new Flag<>("measurement.long_flag");
}
