// Stand-in for the Firebase datatransport SQLite event store (renamed eventstore.EventStore).
package eventstore;

import encoding.PayloadEncoding;

public class EventStore {
    /** Encoding of stored payloads. */
    public static final PayloadEncoding encoding = new PayloadEncoding("proto");

    /** A step run on the store's database or cursor. */
    public interface StoreFunction {
        Object apply(Object input);
    }
}
