/*
 * Two-mode function chosen by r. Mode 0 runs a statement that returns a single long. Any other
 * mode drains a cursor and joins the first-column blobs of all its rows, in row order, into one
 * byte array.
 */
package androidx.room;

import android.database.Cursor;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteStatement;

import encoding.PayloadEncoding;

import eventstore.EventStore;

import java.util.ArrayList;

import mapping.Mapper;

public final class y_2 implements Function, EventStore.StoreFunction, Mapper {
    public static final y_2 s = new y_2(0);
    public static final y_2 t = new y_2(1);
    // Selects which operation apply performs
    public final int r;

    public y_2(int i) {
        this.r = i;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.r) {
            case 0:
                // simpleQueryForLong returns the first column of the first result row.
                return ((SupportSQLiteStatement) obj).simpleQueryForLong();
            default:
                {
                    Cursor c = (Cursor) obj;
                    PayloadEncoding encoding = EventStore.encoding;
                    // Concatenates the blobs of all rows into one array
                    ArrayList arrayList = new ArrayList();
                    int totalLength = 0;
                    // The first pass collects the chunks and sums their lengths, so the result is
                    // allocated once at the exact size: blobs of 3 and 5 bytes give an 8-byte
                    // array.
                    while (c.moveToNext()) {
                        // Every row must hold a non-null blob; getBlob returns null for SQL NULL,
                        // and blob.length would then throw.
                        byte[] blob = c.getBlob(0);
                        arrayList.add(blob);
                        totalLength += blob.length;
                    }
                    // A cursor with no rows gives a zero-length array, not null.
                    byte[] result = new byte[totalLength];
                    int offset = 0;
                    for (int index = 0; index < arrayList.size(); index++) {
                        byte[] chunk = (byte[]) arrayList.get(index);
                        // The second pass copies each chunk at the running offset; with chunks of
                        // 3 and 5 bytes, the second lands at index 3.
                        System.arraycopy(chunk, 0, result, offset, chunk.length);
                        offset += chunk.length;
                    }
                    return result;
                }
        }
    }
}
