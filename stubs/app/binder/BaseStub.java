// Stand-in for the Google Play services binder stub base (renamed app.binder.BaseStub).
package app.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** A local binder that answers for its interface descriptor. */
public abstract class BaseStub extends Binder implements IInterface {

    public BaseStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
