/*
 * Client-side proxy that carries calls for the IObjectWrapper descriptor over the given binder.
 */
package app.wrapper;

import android.os.IBinder;

import app.binder.BaseProxy;

public final class ObjectWrapperProxy extends BaseProxy implements ObjectWrapper {
    public ObjectWrapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
