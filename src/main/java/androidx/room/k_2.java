/*
 * Singleton with two roles. As an extractor factory it gives one MP4 extractor per call. As a
 * function it lets a database yield when another thread is waiting for it.
 */
package androidx.room;

import android.net.Uri;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

import mapping.Mapper;

public final class k_2 implements Function, Mapper, ExtractorsFactory {
    public static final k_2 r = new k_2();

    /**
     * Each call builds a fresh Mp4Extractor, so no state is shared between calls.
     */
    @Override
    public Extractor[] createExtractors() {
        return new Extractor[]{new Mp4Extractor(0)};
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // uri and headers are not read; delegating makes both overloads return the same
        // one-extractor array.
        return createExtractors();
    }

    @Override
    public Object apply(Object obj) {
        // The Boolean result tells whether the yield took place.
        return ((SupportSQLiteDatabase) obj).yieldIfContendedSafely();
    }
}
