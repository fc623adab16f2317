/*
 * A singleton holding the parsed online music catalogue. parseMusicList expects a top-level object
 * with status 1 and a "data" array of groups. Each group has a "conf" array of items with a
 * "material" object. Each material becomes a MusicMedia of kind 33: album goes to name, name to
 * path, time in seconds to milliseconds, and data_url to title. Any failure zeroes
 * "key_music_expires" and keeps the entries parsed so far.
 */
package music;

import android.content.Context;

import com.video.editor.effect.cut.play.MusicMedia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import netcache.NetJsonCache;

public class MusicStore {
    public static volatile MusicStore instance = null;
    public List<MusicMedia> musicList = new ArrayList<>();

    public static MusicStore getInstance() {
        if(instance == null) {
            synchronized(MusicStore.class) {
                if(null == instance) {
                    instance = new MusicStore();
                }
            }
        }
        return instance;
    }

    /**
     * org.json isNull is true for both a missing key and an explicit null, so both give "".
     */
    public final String getStringOrEmpty(JSONObject json, String key) throws JSONException {
        if (json.isNull(key)) {
            return "";
        }
        return json.getString(key);
    }

    public final void parseMusicList(String param, Context context) {
        // The list is cleared first. An exception midway therefore leaves only the items added
        // before it.
        musicList.clear();
        try {
            JSONObject json = new JSONObject(param);
            // Any other status leaves the list empty without touching the expiry value.
            if (json.getInt("status") == 1) {
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject group = data.getJSONObject(i);
                    JSONArray conf = group.getJSONArray("conf");
                    for (int j = 0; j < conf.length(); j++) {
                        JSONObject music = conf.getJSONObject(j);
                        JSONObject material = music.getJSONObject("material");
                        MusicMedia musicMedia = new MusicMedia();
                        musicMedia.name = getStringOrEmpty(material, "album");
                        musicMedia.path = getStringOrEmpty(material, "name");
                        // A time of "180" gives 180000 ms. An empty or non-numeric time makes
                        // Integer.valueOf throw, which ends the whole parse in the catch below.
                        musicMedia.sourceDuration = Integer.valueOf(getStringOrEmpty(material, "time")) * 1000;
                        musicMedia.title = getStringOrEmpty(material, "data_url");
                        musicMedia.kind = 33;
                        musicList.add(musicMedia);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            NetJsonCache.getInstance(context).saveLong(context, "key_music_expires", 0L);
        } catch (Throwable e) {
            e.printStackTrace();
            NetJsonCache.getInstance(context).saveLong(context, "key_music_expires", 0L);
        }
    }

}
