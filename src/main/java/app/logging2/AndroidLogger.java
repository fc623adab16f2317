/*
 * Adapts EventBus's Logger interface to android.util.Log, writing every message under the
 * "EventBus" tag. Each java.util.logging Level is mapped to an Android priority by its numeric
 * value, and Level.OFF drops the message. logAvailable records whether the Log class can be
 * loaded; the subsystem argument is not stored.
 */
package app.logging2;

import android.util.Log;

import org.greenrobot.eventbus.Logger;

import java.util.logging.Level;

/**
 * Logs to android.util.Log
 */
public class AndroidLogger implements Logger {
    /**
     * Set once at class load by trying Class.forName on the Log class.
     */
    public static final boolean logAvailable;

    static {
        boolean fine;
        try {
            Class.forName("android.util.Log");
            fine = true;
        } catch (ClassNotFoundException e) {
            fine = false;
        }
        logAvailable = fine;
    }

    public AndroidLogger(String subsystem) {
    }


    @Override
    public void log(Level level, String msg) {
        if (level == Level.OFF) return;
        Log.println(toAndroidPriority(level), "EventBus", msg);
    }

    @Override
    public void log(Level level, String msg, Throwable th) {
        if( level ==Level.OFF) return;
        // The stack trace text follows the message after a newline, in one Log entry.
        Log.println(toAndroidPriority(level), "EventBus", msg + '\n' + Log.getStackTraceString(th));
    }

    public final int toAndroidPriority(Level level) {
        int value = level.intValue();
        // Uses the standard Level values FINE 500, INFO 800, WARNING 900, SEVERE 1000. FINER and
        // FINEST map to VERBOSE, FINE and CONFIG (700) to DEBUG, INFO to INFO, WARNING to WARN,
        // and SEVERE and above to ERROR.
        if (value < 800) {  // below INFO
            if (value < 500) {
                return Log.VERBOSE;
            } else {
                return Log.DEBUG;
            }
        } else {
            if (value < 900) {
                return Log.INFO;
            } else if (value < 1000) {
                return Log.WARN;
            } else {
                return Log.ERROR;
            }
        }
    }
}
