/*
 * Opens the clip overlay for the media that is playing, or for the last media in the list when
 * none is current. It stops the main playback, builds a ClipView and registers it as the
 * activity's active overlay. For video media it also gives the clip view its own
 * PlaybackController, which plays a full-length copy of the clip. The view is then pinned to the
 * bottom of the root layout and the full tool layout is hidden. Nothing happens without a listener
 * or playback, or when a clip view is already attached.
 */
package com.video.editor.effect.cut.view;

import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.play.BaseMedia;
import com.video.editor.effect.cut.play.VideoMedia;
import editor.playback.PlaybackController;

import java.util.ArrayList;

public class ShowClipViewTask implements Runnable {

    public final SingleView singleView;

    public ShowClipViewTask(SingleView singleView) {
        this.singleView = singleView;
    }

    @Override
    public void run() {
        if (singleView.listener == null) {
            return;
        }

        VideoMainActivity activity = (VideoMainActivity) singleView.listener;
        // A clip view with a parent is already on screen, so a second one is not added.
        if (activity.clipView != null && activity.clipView.getParent() != null) {
            return;
        }

        if (activity.playback == null) {
            return;
        }

        BaseMedia media = activity.playback.getCurrentMedia();
        // With an empty list media stays null and the toast below is shown.
        if (media == null && activity.mediaList.size() > 0) {
            media = activity.mediaList.get(activity.mediaList.size() - 1);
        }
        // The main playback stops before the null check, so it is stopped even when no media is
        // found.
        activity.playback.stop(false);

        if (media == null) {
            Toast.makeText(activity, "Please select a Media", Toast.LENGTH_SHORT).show();
        } else {
            activity.clipView = new ClipView(activity, media);
            activity.activeOverlay = activity.clipView;
            activity.clipView.setListener(activity);

            // Plays a full-length copy of the video inside the clip view.
            ClipView clipView = activity.clipView;
            // Only video media gets a preview player; other media go straight to the layout step.
            if (clipView.listener != null && clipView.media instanceof VideoMedia) {
                PlaybackController controller = clipView.player = new PlaybackController(clipView);
                VideoMainActivity clipListener = (VideoMainActivity) clipView.listener;
                // The activity is attached to the clip view's own controller; VolumeView.dismiss
                // shows the same call being used to re-attach the main playback.
                clipListener.attachPlayback(controller);
                ArrayList<BaseMedia> list = new ArrayList<>();
                VideoMedia videoMedia = (VideoMedia) clipView.media.copy();
                // The copy's range is widened to the whole source, e.g. a duration of 10000 gives
                // inPoint 0 and outPoint 10000.
                videoMedia.inPoint = 0L;
                videoMedia.outPoint = videoMedia.duration;
                list.add(videoMedia);
                clipView.player.setMediaList(list);
                // In mode 0 the clip view's current trimStart and trimEnd are passed to
                // updateTrimRange after the player has its list.
                if (clipView.mode == 0) {
                    clipView.updateTrimRange(clipView.trimStart, clipView.trimEnd);
                }
            }

            // ConstraintLayout children need an id for their constraints to resolve.
            activity.clipView.setId(View.generateViewId());
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            // Full width and content height, with the bottom edge pinned to the parent's bottom.
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            activity.rootLayout.addView(activity.clipView, lp);

            if (activity.fullToolLayout != null) {
                activity.fullToolLayout.setVisibility(View.GONE);
            }
        }
    }
}
