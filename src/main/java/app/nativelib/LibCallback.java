/*
 * Receives either a success signal or the throwable of a failed operation.
 */
package app.nativelib;

public interface LibCallback {
    void onSuccess();

    void onError(Throwable t);
}
