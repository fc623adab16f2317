/*
 * Once the media scanner has finished with a file, opens MediaPickerActivity on that file's path
 * with video type 0.
 */
package app.editor;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.video.editor.effect.cut.HomeActivity;
import com.video.editor.effect.cut.picker.MediaPickerActivity;

import java.io.File;
import java.util.Objects;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final HomeActivity activity;
    public final File file;

    public MediaScanListener(HomeActivity $activity, File $file) {
        this.activity = $activity;
        this.file = $file;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        int DEFAULT_VALUE = HomeActivity.DEFAULT_VALUE;
        Objects.requireNonNull(activity);
        // The path comes from the file given at construction; the path and uri passed in by the
        // scanner are not used.
        String imgPath = file.getPath();
        Intent intent = new Intent(activity, MediaPickerActivity.class);
        intent.putExtra("video_data", imgPath);
        intent.putExtra("video_type", 0);
        activity.startActivity(intent);
    }
}
