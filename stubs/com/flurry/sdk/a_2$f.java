// Stand-in for the Flurry SDK's background-session task (obfuscated com.flurry.sdk.a_2$f).
package com.flurry.sdk;

/** Sets whether sessions in the background count. */
public class a_2$f implements Runnable {
    final a_2 agent;
    final boolean include;

    public a_2$f(a_2 agent, boolean include) {
        this.agent = agent;
        this.include = include;
    }

    @Override
    public void run() {
        agent.includeBackgroundSessions = include;
    }
}
