// Stand-in for the Google Play services binder proxy base (renamed app.binder.BaseProxy).
package app.binder;

import android.os.IBinder;
import android.os.IInterface;

/** Talks to a remote binder of one interface descriptor. */
public abstract class BaseProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public BaseProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
