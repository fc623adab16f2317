/*
 * Declares the three advertising-ID calls that the binder proxy implements, each able to fail
 * remotely.
 */
package app.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
    String getId() throws RemoteException;
    boolean isAdTrackingLimited() throws RemoteException;
    boolean setAdTrackingLimited(boolean gotBoolean) throws RemoteException;
}
