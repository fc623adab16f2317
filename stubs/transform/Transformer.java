// Stand-in for the Firebase datatransport Transformer (renamed transform.Transformer).
package transform;

/** Turns one object into another. */
public interface Transformer {
    Object apply(Object obj);
}
