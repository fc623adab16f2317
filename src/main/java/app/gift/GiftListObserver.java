/*
 * Reacts to each new gift list from the repository. On the first list it restores the saved
 * progress, then splits the list at the saved position: items before currentPos become the
 * received list, newest first, and the item at currentPos becomes the current gift. A position
 * past the end leaves no current gift, and a null or empty list clears both LiveData values.
 */
package app.gift;

import androidx.lifecycle.Observer;

import com.video.editor.effect.cut.effectnew.resmanager.EffectRes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public final class GiftListObserver implements Observer {

  public final GiftManager repo;

  public GiftListObserver(GiftManager repo) {
    this.repo = repo;
  }

  @Override
  public final void onChanged(Object o) {
    GiftManager manager = this.repo;
    List it = (List) o;
    if (it != null && it.size() != 0) {
      // Saved progress is restored once per manager; later lists reuse the fields already in
      // memory.
      if (!manager.loaded) {
        // restore the saved gift progress, defaulting to the start of today
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ServerClock.Holder.INSTANCE.currentTime());
        // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so this gives
        // local midnight of the server-adjusted day.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        manager.currentPos = manager.prefs.getInt("gift_current_pos", 0);
        // The default is four hours (14400000 ms) before midnight, so with nothing saved the
        // four-hour wait in getCooldown is over for any time after midnight.
        manager.lastRefreshTime = manager.prefs.getLong("gift_last_refresh_time",
            calendar.getTimeInMillis() - 14400000L);
        // Stored as dayStart and count joined by an underscore; a value ending in _2 splits into
        // that dayStart and a dailyCount of 2, and the default is today's midnight with 0.
        String[] dateInfo = manager.prefs.getString("gift_date_info",
            calendar.getTimeInMillis() + "_0").split("_");
        manager.dayStart = Long.parseLong(dateInfo[0]);
        manager.dailyCount = Integer.parseInt(dateInfo[1]);
        manager.loaded = true;
      }

      if (manager.currentPos < it.size()) {
        // Example: with five items and currentPos 2, the received list is [item1, item0] and the
        // current gift is item2.
        ArrayList received = new ArrayList<>(it.subList(0, manager.currentPos));
        Collections.reverse(received);
        EffectRes current = (EffectRes) it.get(manager.currentPos);
        manager.currentGift.setValue(current);
        manager.giftList.setValue(received);
      } else {
        // With currentPos at or past the end, every item counts as received.
        ArrayList received = new ArrayList<>(it);
        Collections.reverse(received);
        manager.currentGift.setValue(null);
        manager.giftList.setValue(received);
      }
    } else {
      manager.giftList.setValue(null);
      manager.currentGift.setValue(null);
    }
  }
}
