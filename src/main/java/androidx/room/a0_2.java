package androidx.room;

import android.net.Uri;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteStatement;

import extractor.Extractor;
import extractor.ExtractorFactory;

import java.util.Map;

import mapping.Mapper;

import streamextractor.StreamExtractor;

public final class a0_2 implements Function, Mapper, ExtractorFactory {
    public static final a0_2 r = new a0_2();
    public static final a0_2 s = new a0_2();

    /**
     * Each call returns a new array with a fresh StreamExtractor, so callers never share extractor
     * state.
     */
    public Extractor[] a() {
        return new Extractor[]{new StreamExtractor(0)};
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return a();
    }

    /**
     * Expects a SupportSQLiteStatement and returns its one string result.
     */
    @Override
    public Object apply(Object obj) {
        return ((SupportSQLiteStatement) obj).simpleQueryForString();
    }
}
