/*
 * Two-mode function plus an ID3 frame filter. Mode 0 runs an INSERT and returns the new row id.
 * Other modes return the first column of the cursor's next row as a Long, or null when no row is
 * left.
 */
package androidx.room;

import android.database.Cursor;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteStatement;

import audio.AudioStreamReader;

import encoding.PayloadEncoding;

import eventstore.EventStore;

import mapping.Mapper;

import com.google.android.exoplayer2.metadata.id3.Id3Decoder;

public final class z_2 implements Function, EventStore.StoreFunction, Mapper, Id3Decoder.FramePredicate {
    public static final z_2 s = new z_2(0);
    public static final z_2 t = new z_2(1);
    /**
     * u is built with 3 but acts like t, because apply only tells 0 apart from any other value.
     */
    public static final z_2 u = new z_2(3);
    // Selects which operation apply performs
    public final int r;

    public z_2(int i) {
        this.r = i;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.r) {
            case 0:
                return ((SupportSQLiteStatement) obj).executeInsert();
            default:
                {
                    Cursor c = (Cursor) obj;
                    PayloadEncoding encoding = EventStore.encoding;
                    if (c.moveToNext()) {
                        return Long.valueOf(c.getLong(0));
                    }
                    // Unlike the page-size reader, which gives 0, an empty cursor gives null here,
                    // so callers must handle a missing value.
                    return null;
                }
        }
    }

    // Accepts "COMM" and "MLLT" frame ids; with ip == 2 the fourth character is not checked
    @Override
    public boolean evaluate(int ip, int f1, int f2, int f3, int s) {
        Id3Decoder.FramePredicate predicate = AudioStreamReader.requiredFramePredicate;
        // 67, 79, 77 are 'C', 'O', 'M' and 84 is 'T'; 77, 76, 76 are 'M', 'L', 'L'.
        if (f1 != 67 || f2 != 79 || f3 != 77) {
            return f1 == 77 && f2 == 76 && f3 == 76 && (s == 84 || ip == 2);
        } else if (s != 77) {
            // For "COM" with another fourth character, only ip == 2 accepts: (3, 'C','O','M','X')
            // is rejected, and (2, 'C','O','M','X') is accepted.
            return ip == 2;
        }
        return true;
    }
}
