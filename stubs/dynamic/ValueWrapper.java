// Stand-in for the Google Play services ObjectWrapper (renamed dynamic.ValueWrapper).
package dynamic;

/** Wraps one value to pass it across the SDK. */
public class ValueWrapper<T> {
    public final T value;

    public ValueWrapper(T value) {
        this.value = value;
    }
}
