// Stands in for the Play services OnFailureListener.
package w5;

/** Gets the exception of a failed task. */
public interface e_2 {
    void a(Exception e);
}
