/*
 * Stateless singletons with two roles. As a task continuation it completes at once with a null
 * result, and as a function it runs an UPDATE or DELETE statement and returns the number of rows
 * it affected.
 */
package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.firebase.remoteconfig.internal.a_2;

import tasks.Task;
import tasks.TaskContinuation;
import tasks.TaskUtils;

public final class b0_2 implements Function, TaskContinuation {
    public static final b0_2 r = new b0_2();
    public static final b0_2 s = new b0_2();
    public static final b0_2 t = new b0_2();

    @Override
    public Task then(Object obj) {
        a_2.a_3 request = (a_2.a_3) obj;
        return TaskUtils.forResult(null);
    }

    @Override
    public Object apply(Object obj) {
        return ((SupportSQLiteStatement) obj).executeUpdateDelete();
    }
}
