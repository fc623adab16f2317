// Stand-in for the AppLovin SDK's in-process broadcast manager.
package com.applovin.impl.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Delivers intents to the receivers registered for their action, in this process. */
public class AppLovinBroadcastManager {
    static AppLovinBroadcastManager instance;

    final Context context;
    final List<Object[]> receivers = new CopyOnWriteArrayList<>();

    AppLovinBroadcastManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppLovinBroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinBroadcastManager(context);
        }
        return instance;
    }

    public void registerReceiver(Receiver receiver, IntentFilter filter) {
        receivers.add(new Object[]{receiver, filter});
    }

    /** Delivers intent at once to every receiver whose filter has its action. */
    public void sendBroadcastSync(Intent intent, Map<String, Object> extras) {
        for (Object[] entry : receivers) {
            if (((IntentFilter) entry[1]).hasAction(intent.getAction())) {
                ((Receiver) entry[0]).onReceive(context, intent, extras);
            }
        }
    }

    /** Receives in-process broadcasts. */
    public interface Receiver {
        void onReceive(Context context, Intent intent, Map<String, Object> extras);
    }
}
