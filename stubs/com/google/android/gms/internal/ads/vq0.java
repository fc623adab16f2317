// Stand-in for the obfuscated Google Mobile Ads ad-view component graph (vq0).
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

/** Gives the parts of an ad view: its event sink and its two releasable resources. */
public class vq0 {
    final EventSink events = new EventSink();
    final Resource first = new Resource();
    final Resource second = new Resource();

    public EventSink h() {
        return events;
    }

    public Resource i() {
        return first;
    }

    public Resource j() {
        return second;
    }

    /** Records the events sent to the ad view. */
    public static class EventSink {
        public final List<String> events = new ArrayList<>();

        public void z0(String event) {
            events.add(event);
        }
    }

    /** A resource freed by zza(). */
    public static class Resource {
        public boolean released;

        public void zza() {
            released = true;
        }
    }
}
