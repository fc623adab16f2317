// Stand-in for the AppLovin communicator messaging service.
package com.applovin.impl.communicator;

import android.content.Context;

public class MessagingServiceImpl {
    /** The application. */
    public final Context a;

    public MessagingServiceImpl(Context context) {
        this.a = context.getApplicationContext();
    }
}
