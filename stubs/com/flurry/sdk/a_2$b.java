// Stand-in for the Flurry SDK's session-timeout task (obfuscated com.flurry.sdk.a_2$b).
package com.flurry.sdk;

/** Sets how long a session continues after the app leaves the foreground. */
public class a_2$b implements Runnable {
    final a_2 agent;
    final long millis;

    public a_2$b(a_2 agent, long millis, Object unused) {
        this.agent = agent;
        this.millis = millis;
    }

    @Override
    public void run() {
        agent.continueSessionMillis = millis;
    }
}
