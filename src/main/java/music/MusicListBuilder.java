/*
 * A lazily created singleton that builds the list shown to the user: a fixed "Local" entry of kind
 * 34, followed by every track MusicStore has parsed.
 */
package music;

import com.video.editor.effect.cut.play.MusicMedia;

import java.util.ArrayList;
import java.util.List;

public class MusicListBuilder {

    public static volatile MusicListBuilder instance = null;
    public List<MusicMedia> musicList = new ArrayList<>();

    public static MusicListBuilder getInstance() {
        if(instance == null) {
            synchronized(MusicListBuilder.class) {
                if(null == instance) {
                    instance = new MusicListBuilder();
                }
            }
        }
        return instance;
    }

    /**
     * Rebuilds the list on every call and returns the same shared instance. Callers holding an
     * earlier result will see it change.
     */
    public List<MusicMedia> getMusicList() {
        // Clearing first stops the head entry and store tracks from piling up across calls.
        musicList.clear();
        MusicMedia headMusicMedia = new MusicMedia();
        headMusicMedia.path = "Local";
        headMusicMedia.name = "music/my/music_local.png";
        headMusicMedia.kind = 34;
        musicList.add(headMusicMedia);
        musicList.addAll(MusicStore.getInstance().musicList);
        return musicList;
    }

}
