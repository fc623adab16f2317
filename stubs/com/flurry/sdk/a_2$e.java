// Stand-in for the Flurry SDK's version task (obfuscated com.flurry.sdk.a_2$e).
package com.flurry.sdk;

import android.content.Context;

/** Sets the app version code reported. */
public class a_2$e implements Runnable {
    final a_2 agent;
    final int versionCode;

    public a_2$e(a_2 agent, int versionCode, Context context) {
        this.agent = agent;
        this.versionCode = versionCode;
    }

    @Override
    public void run() {
        agent.versionCode = versionCode;
    }
}
