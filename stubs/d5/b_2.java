// Stands in for Google Play services' ObjectWrapper under its obfuscated name d5.b_2 (not served); the tree's
// fuller name for it is dynamic.ValueWrapper.
package d5;

import dynamic.ValueWrapper;

public class b_2<T> extends ValueWrapper<T> {
    public b_2(T value) {
        super(value);
    }
}
