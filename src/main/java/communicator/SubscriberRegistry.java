/*
 * Holds the set of topic subscriptions, with a lock object and a context for the classes that use
 * it, and looks up an existing receiver by topic and subscriber.
 */
package communicator;

import android.content.Context;

import com.applovin.communicator.AppLovinCommunicatorSubscriber;

import java.util.HashSet;
import java.util.Set;

/**
 * Registry of all subscribers to communicator messages.
 */
public class SubscriberRegistry {
    public final Set<CommunicatorReceiver> subscribers = new HashSet<CommunicatorReceiver>( 32 );
    public final Object                    lock        = new Object();

    public final Context context;

    public SubscriberRegistry(Context context) {
        this.context = context;
    }

    /**
     * Scans linearly, matching the topic and the subscriber by equals, and returns null when no
     * receiver matches.
     */
    public final CommunicatorReceiver findSubscriber(String topic, AppLovinCommunicatorSubscriber subscriber) {
        for ( CommunicatorReceiver candidateSubscriber : subscribers ) {
            if ( topic.equals( candidateSubscriber.topic ) && subscriber.equals( candidateSubscriber.getSubscriber() ) ) {
                return candidateSubscriber;
            }
        }

        return null;
    }
}
