/*
 * Binder interface for the IObjectWrapper descriptor; its Stub's asWrapper turns an IBinder into
 * an ObjectWrapper.
 */
package app.wrapper;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.RecentlyNonNull;

import app.binder.BaseStub;

public interface ObjectWrapper extends IInterface {

    abstract class Stub extends BaseStub implements ObjectWrapper {
        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        /**
         * Returns null for a null binder, and the local object when the binder's local interface
         * implements ObjectWrapper. Otherwise it returns a proxy that carries the calls over the
         * binder.
         */
        @RecentlyNonNull
        public static ObjectWrapper asWrapper(@RecentlyNonNull IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (localInterface instanceof ObjectWrapper) {
                return (ObjectWrapper) localInterface;
            }
            return new ObjectWrapperProxy(iBinder);
        }
    }
}
