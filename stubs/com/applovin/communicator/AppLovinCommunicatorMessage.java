// Stand-in for the AppLovin communicator message.
package com.applovin.communicator;

/** A message on a topic. */
public interface AppLovinCommunicatorMessage {
    String getTopic();
}
