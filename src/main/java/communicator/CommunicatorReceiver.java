/*
 * Connects one subscriber to one topic through the broadcast manager's Receiver interface and
 * delivers each distinct message to it at most once. The subscriber is held weakly; once it is
 * collected, incoming messages are dropped after a call to g_2.h. isMessageReceived checks and
 * records each message under receivedLock in one step. As a result, two threads delivering the
 * same message cannot both pass it on. equals and hashCode use the topic and the subscriber as
 * currently referenced.
 */
package communicator;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.communicator.AppLovinCommunicatorSubscriber;
import com.applovin.impl.communicator.CommunicatorMessageImpl;
import com.applovin.impl.sdk.AppLovinBroadcastManager;
import com.applovin.impl.sdk.g_2;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Represents a subscription of a {@link com.applovin.communicator.AppLovinCommunicatorSubscriber} to a specific communicator message topic.
 */
public class CommunicatorReceiver implements AppLovinBroadcastManager.Receiver {
    public final String                                         topic;

    /**
     * A weak reference, so this subscription does not keep the subscriber reachable.
     */
    public final WeakReference<AppLovinCommunicatorSubscriber> subscriberRef;
    public       boolean                                       active   = true;
    /**
     * Records every message already delivered, in arrival order, compared with the messages' own
     * equals and hashCode.
     */
    public final Set<CommunicatorMessageImpl>                  receivedMessages = new LinkedHashSet<CommunicatorMessageImpl>();
    public final Object                                        receivedLock     = new Object();

    public CommunicatorReceiver(String topic, AppLovinCommunicatorSubscriber subscriber) {
        this.topic = topic;
        subscriberRef = new WeakReference<AppLovinCommunicatorSubscriber>( subscriber );
    }

    @Override
    public void onReceive(final Context context, final Intent intent, @Nullable final Map<String, Object> extras) {
        final AppLovinCommunicatorSubscriber subscriber = getSubscriber();
        if ( subscriber == null ) {
            g_2.h( "AppLovinCommunicator", "Message received for GC'd subscriber", null );
            return;
        }

        // The Intent is cast directly, so only CommunicatorMessageImpl instances may be broadcast
        // to this receiver.
        final CommunicatorMessageImpl message = (CommunicatorMessageImpl) intent;
        final boolean messageReceived = this.isMessageReceived( message );

        if ( !messageReceived ) {
            subscriber.onMessageReceived( (AppLovinCommunicatorMessage) message );
        }
    }

    /**
     * Retrieve the {@link AppLovinCommunicatorSubscriber} associated with this subscription, or null if the {@link AppLovinCommunicatorSubscriber} has since
     * been garbage collected.
     */
    public AppLovinCommunicatorSubscriber getSubscriber() {
        return subscriberRef.get();
    }

    private boolean isMessageReceived(CommunicatorMessageImpl message) {
        boolean result;

        // Runs contains and add under one lock, so the check and the record cannot interleave
        // across threads.
        synchronized ( receivedLock ) {
            result = receivedMessages.contains( message );
            if ( !result ) {
                receivedMessages.add( message );
            }
        }

        return result;
    }

    @Override
    public boolean equals(Object object) {
        if ( this == object ) {
            return true;
        }

        if ( !( object instanceof CommunicatorReceiver ) ) {
            return false;
        }

        final CommunicatorReceiver that = (CommunicatorReceiver) object;
        // Subscribers are compared with equals; when this referent is null, the other must be null
        // too, so two receivers on one topic whose subscribers were both collected are equal.
        return topic.equals( that.topic ) && ( this.subscriberRef.get() != null ? this.subscriberRef.get().equals( that.subscriberRef.get() ) : this.subscriberRef.get() == that.subscriberRef.get() );
    }

    @Override
    public int hashCode() {
        return 31 * topic.hashCode() +
                ( subscriberRef.get() != null ? subscriberRef.get().hashCode() : 0 );
    }
}
