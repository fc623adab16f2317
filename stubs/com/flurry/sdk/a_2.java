// Stand-in for the Flurry SDK's FlurryAgentImpl (obfuscated com.flurry.sdk.a_2): keeps its settings, sends nothing.
package com.flurry.sdk;

import android.content.Context;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import analytics.AnalyticsEvent;

public class a_2 {
    /** Set once the SDK is initialized. */
    public static final AtomicBoolean A = new AtomicBoolean(false);
    static a_2 instance;

    /** Runs the set-up tasks one after another off the main thread. */
    final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** Modules given at initialization. */
    public List<AnalyticsEvent> z;
    public Context context;
    public long continueSessionMillis;
    public boolean crashReporting;
    public boolean logEnabled;
    public int versionCode;
    public boolean includeBackgroundSessions;

    public static synchronized a_2 l() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** Queues task. */
    public void d(Runnable task) {
        worker.execute(task);
    }
}
