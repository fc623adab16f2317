// Stand-in for the Google Play services parcel helper class (renamed app.identifier.ParcelHelper) whose loading the proxy triggers.
package app.identifier;

public final class ParcelHelper {
    /** Read to make sure the helper is loaded; it holds no further state. */
    public static final int STATE = 0;
}
