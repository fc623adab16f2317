/*
 * Sends one communicator message synchronously through the AppLovinBroadcastManager obtained for
 * the service's field a, with null extras, on whatever thread runs this Runnable.
 */
package communicator;

import com.applovin.impl.communicator.CommunicatorMessageImpl;
import com.applovin.impl.communicator.MessagingServiceImpl;
import com.applovin.impl.sdk.AppLovinBroadcastManager;

public class BroadcastRunnable implements Runnable
{
    public final MessagingServiceImpl service;
    public final CommunicatorMessageImpl message;

    public BroadcastRunnable(MessagingServiceImpl messagingService, CommunicatorMessageImpl communicatorMessage) {
        service = messagingService;
        message = communicatorMessage;
    }

    @Override
    public void run() {
        AppLovinBroadcastManager.getInstance( service.a ).sendBroadcastSync( message, null );
    }
}
