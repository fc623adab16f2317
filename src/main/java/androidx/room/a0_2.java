/*
 * Singleton with two roles. As an extractor factory it gives one MPEG-TS extractor per call and
 * ignores any URI or headers. As a function it runs a compiled statement and returns its single
 * string result.
 */
package androidx.room;

import android.net.Uri;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

import mapping.Mapper;

import com.google.android.exoplayer2.extractor.ts.TsExtractor;

public final class a0_2 implements Function, Mapper, ExtractorsFactory {
    public static final a0_2 r = new a0_2();
    public static final a0_2 s = new a0_2();

    /**
     * Each call returns a new array with a fresh TsExtractor, so callers never share extractor
     * state.
     */
    @Override
    public Extractor[] createExtractors() {
        return new Extractor[]{new TsExtractor(0)};
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // uri and map are not read, so every source gets the same one-extractor set.
        return createExtractors();
    }

    @Override
    public Object apply(Object obj) {
        // obj must be a SupportSQLiteStatement, or the cast throws ClassCastException.
        return ((SupportSQLiteStatement) obj).simpleQueryForString();
    }
}
