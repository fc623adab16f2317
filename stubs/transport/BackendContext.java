// Stands in for Firebase datatransport's TransportContext (not served; renamed transport.BackendContext).
package transport;

import com.google.android.datatransport.Priority;

/** Where events go: a backend name, its extras and a priority. */
public abstract class BackendContext {
    /** Returns a new, empty builder. */
    public static Builder builder() {
        return new BackendContextImpl.BuilderImpl();
    }

    /** Builds a BackendContext. */
    public abstract static class Builder {
        public abstract Builder setBackendName(String backendName);

        public abstract Builder setPriority(Priority priority);
    }
}
