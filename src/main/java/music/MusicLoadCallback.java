/*
 * Receives the downloaded music JSON and passes it to MusicStore.parseMusicList. A response that
 * parses as neither a JSON object nor an array is replaced by the string cached under
 * "key_music_json".
 */
package music;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import netcache.NetJsonCache;

public class MusicLoadCallback implements NetJsonCache.JsonCallback {
    public final MusicStore musicStore;
    public final NetJsonCache settings;
    public final Context context;

    public MusicLoadCallback(MusicStore musicStore, NetJsonCache settings, Context context) {
        this.musicStore = musicStore;
        this.settings = settings;
        this.context = context;
    }

    @Override
    public void dataError() {
        // Any download failure zeroes the stored "key_music_expires" value.
        settings.saveLong(context, "key_music_expires", 0L);
    }

    @Override
    public void jsonDown(String response) {
        try {
            new JSONObject(response);
        } catch (JSONException e) {
            try {
                new JSONArray(response);
            } catch (JSONException e1) {
                // Only reached when both parses fail. The cached copy then goes to the parser
                // instead.
                response = settings.readString("key_music_json");
            }
        }
        musicStore.parseMusicList(response, context);
    }
}
