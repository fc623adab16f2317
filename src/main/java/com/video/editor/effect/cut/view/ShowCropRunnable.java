/*
 * Opens the crop editor for one media item. A run first stops a ticking playback. Only when no
 * crop view exists yet does it pick the current media, or else the last entry of the activity's
 * media list, hide the GL surface, install a new CropView with the activity as its listener, and
 * size the crop frame to the media's aspect ratio before posting CropSizeTask with that size.
 * Without a playback object nothing beyond the stop check happens, and with no media a toast is
 * shown and the surface stays visible.
 */
package com.video.editor.effect.cut.view;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.crop.CropView;
import com.video.editor.effect.cut.play.BaseMedia;

import cropping.CropSizeTask;
import editor.CropPostTask;

import java.util.ArrayList;

public class ShowCropRunnable implements Runnable {
    public final SingleView singleView;

    public ShowCropRunnable(SingleView surfaceView) {
        this.singleView = surfaceView;
    }

    @Override
    public void run() {
        if (singleView.listener != null) {
            VideoMainActivity videoMainActivity = (VideoMainActivity) singleView.listener;
            if (videoMainActivity.playback != null && videoMainActivity.playback.isTicking()) {
                videoMainActivity.playback.finishPlayback();
            }

            // A non-null cropView is the guard that keeps repeated runs from building a second
            // crop editor.
            if (videoMainActivity.cropView == null && videoMainActivity.playback != null) {
                BaseMedia baseMedia = videoMainActivity.playback.getCurrentMedia();
                if (baseMedia == null) {
                    if (videoMainActivity.mediaList.size() > 0) {
                        baseMedia = videoMainActivity.mediaList.get(videoMainActivity.mediaList.size() - 1);
                    }
                }

                if (baseMedia == null) {
                    Toast.makeText(videoMainActivity, "Please select a Media", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The surface is hidden before the crop view is built, and nothing in this
                // runnable makes it visible again.
                videoMainActivity.glSurface.setVisibility(ViewGroup.GONE);
                videoMainActivity.cropView = new CropView(videoMainActivity);
                videoMainActivity.cropView.setListener(videoMainActivity);
                if (videoMainActivity.glParent != null) {
                    videoMainActivity.glParent.post(new CropPostTask(videoMainActivity));
                }

                ArrayList<BaseMedia> mediaList = new ArrayList<>();
                mediaList.add(baseMedia);
                CropView cropView = videoMainActivity.cropView;
                // Besides testing, this condition assigns the chosen media to cropView.media, and
                // the single-element list is what CropSizeTask receives.
                if (mediaList.size() != 0 && cropView.player == null && (cropView.media = mediaList.get(0)) != null
                        && cropView.cropParent.getLayoutParams() != null) {
                    BaseMedia firstMedia = mediaList.get(0);
                    RectF cropBounds = firstMedia.boundsOf(firstMedia.cropPoints);
                    float aspectRatio;
                    // Crop bounds with no positive area fall back to the media's own width over
                    // height, or to 1 when either size is unknown. Valid bounds only choose
                    // between that ratio and its inverse at 90 or 270 degrees; for example, 1920
                    // by 1080 rotated 90 gives 0.5625.
                    if (cropBounds == null || !(cropBounds.width() > 0.0F) || !(cropBounds.height() > 0.0F)) {
                        if (firstMedia.width > 0 && firstMedia.height > 0) {
                            aspectRatio = (float) firstMedia.width / firstMedia.height;
                        } else {
                            aspectRatio = 1.0F;
                        }
                    } else if (firstMedia.rotation == 90 || firstMedia.rotation == 270) {
                        aspectRatio = (float) firstMedia.height / firstMedia.width;
                    } else {
                        aspectRatio = (float) firstMedia.width / firstMedia.height;
                    }

                    // Fit the crop frame to the media's aspect ratio inside the available screen area.
                    int frameWidth = com.blankj.utilcode.util.b_2.f(cropView.getContext());
                    int frameHeight = com.blankj.utilcode.util.b_2.e(cropView.getContext())
                            - com.blankj.utilcode.util.b_2.b(cropView.getContext(), 100.0F);
                    // Example: a 1080 by 1600 frame has a ratio of 0.675. A 16:9 media (1.78) is
                    // wider, so the height becomes 1080 / 1.78 = 607. A 9:16 media (0.5625) keeps
                    // the height of 1600 and gets a width of 900.
                    if (aspectRatio > (float) frameWidth / frameHeight) {
                        frameHeight = (int) (frameWidth / aspectRatio);
                    } else {
                        frameWidth = (int) (frameHeight * aspectRatio);
                    }

                    View cropFrame = cropView.cropParent;
                    if (cropFrame != null) {
                        ViewGroup.LayoutParams layoutParams = cropFrame.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.width = frameWidth;
                            layoutParams.height = frameHeight;
                            cropView.cropParent.setLayoutParams(layoutParams);
                            cropView.cropParent.post(new CropSizeTask(cropView, mediaList, frameWidth, frameHeight));
                        }
                    }
                }
            }
        }
    }
}
