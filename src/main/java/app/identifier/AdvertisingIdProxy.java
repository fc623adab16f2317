/*
 * Client-side binder proxy for the advertising-ID service: each call writes the interface token
 * into a fresh Parcel, sends it through transact with a fixed code (1 to read the ID, 6 to read
 * the limit-tracking flag, 2 for the setter), then reads the reply and recycles it. transact owns
 * the request parcel and recycles it in every case, while the caller must recycle the reply that
 * comes back.
 */
package app.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy implements AdvertisingIdService, IInterface {

    public final IBinder remote;

    public AdvertisingIdProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final boolean setAdTrackingLimited(boolean gotBoolean) throws RemoteException {
        Parcel newInterfaceParcel = newInterfaceParcel();
        int state = ParcelHelper.STATE;
        // Always sends true, whatever the argument.
        newInterfaceParcel.writeInt(1);
        Parcel transact = transact(2, newInterfaceParcel);
        // A nonzero int in the reply is read as true.
        boolean result = transact.readInt() != 0;
        transact.recycle();
        return result;
    }

    public final Parcel newInterfaceParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        return obtain;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    /**
     * Errors reported by the remote side surface through readException, and every failure passes
     * through rethrow, so a checked RemoteException escapes without being declared here.
     */
    public final Parcel transact(int code, Parcel parcel) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.remote.transact(code, parcel, obtain, 0);
                obtain.readException();
                return obtain;
            } catch (RuntimeException e) {
                // The reply is only handed back on success, so it is released here before
                // rethrowing.
                obtain.recycle();
                throw e;
            } finally {
                parcel.recycle();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final boolean isAdTrackingLimited() throws RemoteException {
        Parcel transact = transact(6, newInterfaceParcel());
        int state = ParcelHelper.STATE;
        boolean result = transact.readInt() != 0;
        transact.recycle();
        return result;
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel transact = transact(1, newInterfaceParcel());
        String readString = transact.readString();
        transact.recycle();
        return readString;
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
