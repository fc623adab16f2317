// Stand-in for the AppLovin communicator subscriber.
package com.applovin.communicator;

/** Receives messages of the topics it subscribed to. */
public interface AppLovinCommunicatorSubscriber {
    void onMessageReceived(AppLovinCommunicatorMessage message);
}
