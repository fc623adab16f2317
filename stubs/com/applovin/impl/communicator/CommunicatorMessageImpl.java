// Stand-in for the AppLovin communicator message implementation (an Intent whose action is the topic).
package com.applovin.impl.communicator;

import android.content.Intent;

import com.applovin.communicator.AppLovinCommunicatorMessage;

public class CommunicatorMessageImpl extends Intent implements AppLovinCommunicatorMessage {

    public CommunicatorMessageImpl(String topic) {
        super(topic);
    }

    @Override
    public String getTopic() {
        return getAction();
    }
}
