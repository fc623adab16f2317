package cropping;

import android.graphics.RectF;

import com.video.editor.effect.cut.crop.CropView;
import com.video.editor.effect.cut.play.BaseMedia;

import editor.playback.PlaybackController;

import java.util.List;

/**
 * Runs once the crop frame has its size: plays the media in the crop view's own preview and shows
 * the media's present crop area on the crop handles.
 */
public class CropSizeTask implements Runnable {
    public final CropView cropView;
    public final List<BaseMedia> mediaList;
    public final int width;
    public final int height;

    public CropSizeTask(CropView cropView, List<BaseMedia> mediaList, int width, int height) {
        this.cropView = cropView;
        this.mediaList = mediaList;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        if (cropView.player != null || mediaList.isEmpty()) {
            return;
        }
        PlaybackController player = cropView.player = new PlaybackController(cropView);
        cropView.renderer.setup(0);
        cropView.renderer.frameSource = player;
        cropView.renderer.mediaSource = player;
        cropView.renderer.progressSource = player;
        cropView.renderer.audioSource = player;
        cropView.renderer.wholeFrame = true;
        player.setMediaList(mediaList);
        BaseMedia media = mediaList.get(0);
        RectF area = media.boundsOf(media.cropPoints);
        if (area != null) {
            cropView.cropOpView.setCropArea(area);
        }
    }
}
