/*
 * Keeps the daily gift state in one process-wide instance created by the first getInstance call.
 * It observes the repository's gift list forever through GiftListObserver, which fills giftList,
 * currentGift and the progress fields. getCooldown applies the gift rules from that state: at most
 * three gifts per server day, with more than four hours between gifts.
 */
package app.gift;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.lifecycle.MutableLiveData;

import app.editor.EditorApplication;

import com.video.editor.effect.cut.effectnew.resmanager.EffectRes;

import java.util.Calendar;
import java.util.List;

public class GiftManager {
  /**
   * volatile together with the second null check inside the lock means only one instance is built,
   * even under concurrent first calls.
   */
  public static volatile GiftManager instance;
  public final MutableLiveData<List<EffectRes>> giftList;
  public final MutableLiveData<EffectRes> currentGift;
  public final GiftRepository repo;
  public final SharedPreferences prefs;
  public long dayStart;
  /**
   * Null until GiftListObserver restores state; getCooldown checks loaded before unboxing it.
   */
  public Integer dailyCount;
  public boolean loaded;
  /**
   * When set, the next getCooldown re-posts the repository's current list so that GiftListObserver
   * runs again with the current position.
   */
  public boolean dirty;
  public long lastRefreshTime;
  public int currentPos;

  public GiftManager() {
    Context context = EditorApplication.appContext;
    this.repo = GiftRepository.getInstance(context);
    this.currentGift = new MutableLiveData();
    this.giftList = new MutableLiveData();
    prefs = PreferenceManager.getDefaultSharedPreferences(context);
    repo.giftsLiveData.observeForever(new GiftListObserver(this));
  }

  public static GiftManager getInstance() {
    if (instance == null) {
      synchronized (GiftManager.class) {
        if (instance == null) {
          instance = new GiftManager();
        }
      }
    }
    return instance;
  }

  /**
   * Returns -2 before the gift state is loaded, -1 when today's gifts are used up,
   * 0 when a gift can be taken now, otherwise the time at which the next gift is available.
   */
  public long getCooldown() {
    if (!loaded) {
      return -2;
    }
    if (dirty) {
      dirty = false;
      // LiveData.setValue must be called on the main thread, so getCooldown must be called there
      // whenever dirty is set.
      repo.giftsLiveData.setValue(repo.giftsLiveData.getValue());
    }
    long currentTime = ServerClock.Holder.INSTANCE.currentTime();
    // Once 24 hours have passed since dayStart, the day moves to today's local midnight and the
    // count resets to 0.
    if (currentTime >= dayStart + 86400000) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(currentTime);
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      dayStart = calendar.getTimeInMillis();
      dailyCount = 0;
    }
    if (dailyCount < 3) {
      // Example: with the last refresh at 10:00, a call at 13:00 returns the time 14:00 in
      // milliseconds, and a call at 14:00:00.001 returns 0.
      if (currentTime - lastRefreshTime > 14400000L) {
        return 0L;
      } else {
        return lastRefreshTime + 14400000L;
      }
    } else {
      return -1;
    }
  }
}
