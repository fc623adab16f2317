// Stand-in for the Flurry SDK's start task (obfuscated com.flurry.sdk.a_2$d).
package com.flurry.sdk;

import android.content.Context;

import java.util.List;

import analytics.AnalyticsEvent;

/** Starts the agent in context with the modules. */
public class a_2$d implements Runnable {
    final a_2 agent;
    final Context context;
    final List<AnalyticsEvent> modules;

    public a_2$d(a_2 agent, Context context, List<AnalyticsEvent> modules) {
        this.agent = agent;
        this.context = context;
        this.modules = modules;
    }

    @Override
    public void run() {
        agent.context = context.getApplicationContext();
        agent.z = modules;
    }
}
