// Stands in for Firebase datatransport's AutoValue_TransportContext (not served; renamed transport.BackendContextImpl).
package transport;

import com.google.android.datatransport.Priority;

/** A BackendContext with its values as fields. */
public final class BackendContextImpl extends BackendContext {
    public final String backendName;
    /** Backend-specific extras, or null. */
    public final byte[] extras;
    public final Priority priority;

    BackendContextImpl(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    /** The builder; extras are set through the field. */
    public static final class BuilderImpl extends BackendContext.Builder {
        String backendName;
        public byte[] extras;
        Priority priority;

        @Override
        public BackendContext.Builder setBackendName(String backendName) {
            if (backendName == null) {
                throw new NullPointerException("Null backendName");
            }
            this.backendName = backendName;
            return this;
        }

        @Override
        public BackendContext.Builder setPriority(Priority priority) {
            if (priority == null) {
                throw new NullPointerException("Null priority");
            }
            this.priority = priority;
            return this;
        }

        /** Builds the context; a missing backend name or priority throws IllegalStateException. */
        public BackendContext build() {
            String missing = "";
            if (backendName == null) {
                missing += " backendName";
            }
            if (priority == null) {
                missing += " priority";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new BackendContextImpl(backendName, extras, priority);
        }
    }
}
