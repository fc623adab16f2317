/*
 * Singleton with three roles: it reports an app's target SDK as text, acts as an extractor factory
 * that supplies no extractors, and returns a database's maximum size. The static helper d joins
 * two strings and two ints, alternating them.
 */
package androidx.room;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

import versions.VersionComponent;

public final class l_2 implements Function, ExtractorsFactory, VersionComponent.VersionExtractor {
    public static final l_2 r = new l_2();
    public static final l_2 s = new l_2();
    public static final l_2 t = new l_2();

    @Override
    public String extract(Object obj) {
        ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
        // targetSdkVersion is read with no API-level check; only a null info gives an empty
        // string.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return createExtractors();
    }

    public static String d(String str, int i, String str2, int i2, String str3) {
        // d("w=", 3, ", h=", 4, ";") returns "w=3, h=4;".
        return str + i + str2 + i2 + str3;
    }

    @Override
    public Object apply(Object obj) {
        return ((SupportSQLiteDatabase) obj).getMaximumSize();
    }

    @Override
    public Extractor[] createExtractors() {
        // Returns an empty array, not null, so this factory never offers an extractor for any
        // input.
        return new Extractor[0];
    }
}
