// Stand-in for the Flurry SDK's crash-reporting task (obfuscated com.flurry.sdk.a_2$g).
package com.flurry.sdk;

/** Switches crash reporting and logging. */
public class a_2$g implements Runnable {
    final a_2 agent;
    final boolean crashReporting;
    final boolean logEnabled;

    public a_2$g(a_2 agent, boolean crashReporting, boolean logEnabled) {
        this.agent = agent;
        this.crashReporting = crashReporting;
        this.logEnabled = logEnabled;
    }

    @Override
    public void run() {
        agent.crashReporting = crashReporting;
        agent.logEnabled = logEnabled;
    }
}
