/*
 * Holds one target whose type depends on the role. It is a FrameReleaseHelper when a display is
 * reported, a payload sent to each player event listener, or a RoomDatabase passed with an open
 * database to RoomDatabase.a.
 */
package androidx.room;

import android.util.Log;
import android.view.Display;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

import display.DisplayHelper;

import java.util.Objects;

import player.PlayerEventListener;

import video.FrameReleaseHelper;

public final class v0_2 implements Function, DisplayHelper.Listener, FrameReleaseHelper.Listeners.Event {
    // The target object; its type depends on which method is used
    public final Object r;

    public v0_2(Object obj) {
        this.r = obj;
    }

    public void a(Display display) {
        FrameReleaseHelper helper = (FrameReleaseHelper) this.r;
        Objects.requireNonNull(helper);
        if (display != null) {
            // Turns a refresh rate in Hz into a frame period in nanoseconds. At 60 Hz, 1e9 / 60
            // gives 16,666,666 ns, and the offset is 80% of that, 13,333,332 ns.
            long refreshRate = (long) (1.0E9d / display.getRefreshRate());
            helper.vsyncDurationNs = refreshRate;
            helper.vsyncOffsetNs = (refreshRate * 80) / 100;
            return;
        }
        Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        // With no display, both fields get Long.MIN_VALUE + 1 instead of a computed period.
        helper.vsyncDurationNs = -9223372036854775807L;
        helper.vsyncOffsetNs = -9223372036854775807L;
    }

    @Override
    public void invoke(Object obj) {
        // The same payload object goes to every listener this is invoked for.
        PlayerEventListener.Payload payload = (PlayerEventListener.Payload) this.r;
        ((PlayerEventListener) obj).onEvent(payload);
    }

    @Override
    public Object apply(Object obj) {
        return RoomDatabase.a((RoomDatabase) this.r, (SupportSQLiteDatabase) obj);
    }
}
