/*
 * Groups small lookups. extract reports an app's minimum SDK as text. apply either lists the
 * attached databases (r == 0) or loads each transport context that has at least one stored event.
 * Each row of that join becomes a BackendContext holding its backend name, decoded priority and
 * Base64-decoded extras.
 */
package androidx.room;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Base64;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

import encoding.PayloadEncoding;

import eventstore.EventStore;

import java.util.ArrayList;

import priority.PriorityCodec;

import transport.BackendContext;
import transport.BackendContextImpl;

import versions.VersionComponent;

public final class h_2 implements Function, EventStore.StoreFunction, VersionComponent.VersionExtractor {
    public static final h_2 s = new h_2(0);
    public static final h_2 t = new h_2(1);
    public static final h_2 u = new h_2(2);
    // Selects which operation apply performs
    public final int r;

    public h_2(int i) {
        this.r = i;
    }

    @Override
    public String extract(Object obj) {
        ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
        // minSdkVersion is read only on API 24 and above; older devices or a null info give an
        // empty string. minSdkVersion 21 on API 30 gives "21".
        return applicationInfo != null && Build.VERSION.SDK_INT >= 24 ? String.valueOf(applicationInfo.minSdkVersion) : "";
    }

    @Override
    public Object apply(Object obj) {
        switch (this.r) {
            case 0:
                return ((SupportSQLiteDatabase) obj).getAttachedDbs();
            default:
                SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) obj;
                PayloadEncoding encoding = EventStore.encoding;
                // distinct gives one row per context even when that context has many events.
                Cursor query = sqLiteDatabase.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                try {
                    ArrayList arrayList = new ArrayList();
                    while (query.moveToNext()) {
                        BackendContext.Builder builder = BackendContext.builder();
                        builder.setBackendName(query.getString(1));
                        // The stored integer priority is turned back into a priority value by
                        // PriorityCodec.
                        builder.setPriority(PriorityCodec.fromValue(query.getInt(2)));
                        String string = query.getString(3);
                        // A NULL extras column stays null; otherwise flag 0 (Base64.DEFAULT)
                        // decodes the text into bytes.
                        byte[] extras = string == null ? null : Base64.decode(string, 0);
                        // The cast relies on builder() returning a BuilderImpl, so extras can be
                        // set on its field directly.
                        BackendContextImpl.BuilderImpl builderImpl = (BackendContextImpl.BuilderImpl) builder;
                        builderImpl.extras = extras;
                        arrayList.add(builderImpl.build());
                    }
                    return arrayList;
                } finally {
                    // finally closes the cursor even when decoding or building throws.
                    query.close();
                }
        }
    }
}
