// Stands in for Google Mobile Ads' AppEventListener (not served; renamed appevents.*).
package appevents;

/** Hears the app events an ad sends. */
public interface AppEventListener {
    /** The ad sent the event name with its info. */
    void onAppEvent(String name, String info);
}
