/*
 * Two-mode function chosen by r: mode 0 reads the database page size, and any other value reads
 * the first column of the cursor's next row as a Long.
 */
package androidx.room;

import android.database.Cursor;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

import encoding.PayloadEncoding;

import eventstore.EventStore;

public final class f_2 implements Function, EventStore.StoreFunction {
    public static final f_2 s = new f_2(0);
    // Selects which operation apply performs
    public final int r;

    public f_2(int i) {
        this.r = i;
    }

    @Override
    public final Object apply(Object obj) {
        // Only 0 is special; every non-zero r takes the cursor branch.
        switch (this.r) {
            case 0:
                return ((SupportSQLiteDatabase) obj).getPageSize();
            default:
                {
                    Cursor cursor = (Cursor) obj;
                    PayloadEncoding encoding = EventStore.encoding;
                    // A cursor with no row left yields 0L rather than null, so callers can unbox
                    // without a null check.
                    return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
                }
        }
    }
}
