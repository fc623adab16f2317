/*
 * Two-mode function chosen by r. With r == 0 it lets the database yield if another thread contends
 * for it and reports whether it did. Any other mode treats its argument as the cause of a lock
 * timeout and throws.
 */
package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import encoding.PayloadEncoding;

import eventstore.EventStore;

import mapping.Mapper;

public final class g_2 implements Function, EventStore.StoreFunction, Mapper {
    public static final g_2 s = new g_2(0);
    // Selects which operation apply performs
    public final int r;

    public g_2(int i) {
        this.r = i;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.r) {
            case 0:
                return ((SupportSQLiteDatabase) obj).yieldIfContendedSafely();
            default:
                {
                    Throwable e = (Throwable) obj;
                    PayloadEncoding encoding = EventStore.encoding;
                    // This branch never returns normally, and the throwable passed in is kept as
                    // the cause.
                    throw new SynchronizationException("Timed out while trying to acquire the lock.", e);
                }
        }
    }
}
