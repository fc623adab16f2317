/*
 * Singleton with two roles. As a codec scorer it gives 1 to codecs whose name starts with
 * "OMX.google" and 0 to all others. As a function it reports whether a database is read-only.
 */
package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.mediacodec.c_2;

import java.util.regex.Pattern;

import mapping.Mapper;

public final class j_2 implements Function, Mapper, MediaCodecUtil.f_2 {
    public static final j_2 r = new j_2();
    public static final j_2 s = new j_2();

    @Override
    public int a(Object obj) {
        c_2 c = (c_2) obj;
        Pattern pattern = MediaCodecUtil.a;
        return c.a.startsWith("OMX.google") ? 1 : 0;
    }

    @Override
    public Object apply(Object obj) {
        return ((SupportSQLiteDatabase) obj).isReadOnly();
    }
}
