package androidx.room;

import android.net.Uri;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

import containerextractor.ContainerExtractor;

import extractor.Extractor;
import extractor.ExtractorFactory;

import java.util.Map;

import mapping.Mapper;

public final class k_2 implements Function, Mapper, ExtractorFactory {
    public static final k_2 r = new k_2();

    /**
     * Each call builds a fresh ContainerExtractor, so no state is shared between calls.
     */
    public Extractor[] a() {
        return new Extractor[]{new ContainerExtractor(0)};
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return a();
    }

    /**
     * Yields the database to other threads when it is contended.
     */
    @Override
    public Object apply(Object obj) {
        return ((SupportSQLiteDatabase) obj).yieldIfContendedSafely();
    }
}
