package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

import eventstore.StoreOperation;

import synchronization.SyncGuard;

public final class u0_2 implements Function, SyncGuard.CriticalSection {
    // Either a RoomDatabase or a StoreOperation, depending on how the instance is used
    public final Object r;

    public u0_2(Object obj) {
        this.r = obj;
    }

    /**
     * apply needs r to be a RoomDatabase and execute needs a StoreOperation. The wrong pairing
     * throws ClassCastException.
     */
    @Override
    public Object apply(Object obj) {
        return RoomDatabase.b((RoomDatabase) this.r, (SupportSQLiteDatabase) obj);
    }

    @Override
    public Object execute() {
        return ((StoreOperation) this.r).perform();
    }
}
