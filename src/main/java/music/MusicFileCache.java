/*
 * Points the cache at <files dir>/.studiodata/<package>/music/ and asks DownloadManager, keyed by
 * the track title (its data URL), whether a track is present.
 */
package music;

import android.content.Context;

import app.editor.EditorApplication;

import download.DownloadManager;

import com.video.editor.effect.cut.play.MusicMedia;

import java.io.File;

public class MusicFileCache extends CacheBase {
    /**
     * Evaluated at class load, so EditorApplication.appContext must be set before this class is
     * first touched.
     */
    public static final String rootDir = EditorApplication.appContext.getFilesDir().getAbsolutePath() + "/.studiodata/";
    public String musicDir;

    public MusicFileCache(Context context) {
        super(context, new File(rootDir + context.getPackageName() + "/music/"), "music.config");

        musicDir = rootDir + context.getPackageName() + "/music/" ;
    }

    public boolean isDownloaded(MusicMedia musicMedia) {
       return DownloadManager.getInstance().isDownloaded(musicMedia.title);
    }

}
