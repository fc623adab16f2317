// Stands in for the Play services OnSuccessListener.
package w5;

/** Gets the result of a successful task. */
public interface f_2 {
    void c(Object result);
}
