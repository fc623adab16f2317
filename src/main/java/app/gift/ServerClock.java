package app.gift;

import android.os.SystemClock;

/**
 * Adds serverOffset to elapsedRealtime, so device clock changes do not shift it. The value is zero
 * until the offset is set.
 */
public class ServerClock {
    // 减后的时间差值
    public long serverOffset;

    private ServerClock() {
    }

    /**
     * 当前的服务的时间
     */
    public long currentTime() {
        return SystemClock.elapsedRealtime() + serverOffset;
    }

    public static class SingletonHolder {
        public static final ServerClock instance = new ServerClock();
    }

}
