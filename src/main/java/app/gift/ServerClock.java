package app.gift;

import android.os.SystemClock;

/**
 * Adds offset to elapsedRealtime, so device clock changes do not shift it. The value is zero
 * until the offset is set.
 */
public class ServerClock {
    // 减后的时间差值
    public long offset;

    private ServerClock() {
    }

    /**
     * 当前的服务的时间
     */
    public long currentTime() {
        return SystemClock.elapsedRealtime() + offset;
    }

    public static class Holder {
        public static final ServerClock INSTANCE = new ServerClock();
    }

}
