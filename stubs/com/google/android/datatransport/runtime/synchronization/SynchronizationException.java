// Stand-in for the Firebase datatransport SynchronizationException.
package com.google.android.datatransport.runtime.synchronization;

/** Thrown when the store's lock could not be had. */
public class SynchronizationException extends RuntimeException {
    public SynchronizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
