/*
 * Lists the stickers of one pack and, on a tap, places the chosen sticker on the video. Binding
 * loads each thumbnail from assets or from a file, according to its location type. A tap follows
 * host to StickerPageAdapter.groupSelectListener to VideoStickerBar.listener to reach
 * VideoMainActivity, checks the per-position limit, loads the bitmap and adds a BitmapSticker to
 * the sticker canvas at a fifth of the surface size, centered. It then registers the sticker as
 * effect data on the track and timeline and closes the sticker bar, and each link of that chain is
 * reached by a cast to the named type.
 */
package com.video.editor.effect.cut.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.BitmapLoader;
import app.resource.StickerControl;
import app.resource.StickerTrack;

import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.utils.base.MvBaseRes;

import sticker.BitmapSticker;

import analytics.Logger;

import sticker.EffectData;
import sticker.StickerFile;
import sticker.StickerPack;

public class StickerItemAdapter extends RecyclerView.Adapter {
    /**
     * Pack whose files are listed; a null pack gives an empty list, and positions index
     * group.files directly.
     */
    public StickerPack group;
    /**
     * Must be a VideoStickerBar.StickerPageAdapter, since the tap handler casts it; a null host
     * makes taps do nothing.
     */
    public StickerItemAdapter.StickerItemListener host;

    public StickerItemAdapter(StickerPack stickerGroup) {
        this.group = stickerGroup;
    }

    @Override
    public int getItemCount() {
        if (group != null) {
            return group.files.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StickerItemAdapter.StickerItemViewHolder avatarMediaHolder = (StickerItemAdapter.StickerItemViewHolder) holder;

        if (group != null && group.files != null && group.files.size() > 0) {
            // A position past the end of the list leaves the holder's previous image in place, as
            // does any location type other than the two handled.
            if (position < group.files.size()) {
                StickerFile sticker = group.files.get(position);
                if (sticker.locationType == MvBaseRes.LocationType.ASSERT) {
                    Bitmap bitmap = BitmapLoader.loadAsset(avatarMediaHolder.itemView.getContext().getResources(), sticker.path);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        avatarMediaHolder.icon.setImageBitmap(bitmap);
                    } else {
                        avatarMediaHolder.icon.setImageBitmap(null);
                    }
                } else if (sticker.locationType == MvBaseRes.LocationType.ONLINE) {
                    // Online stickers are read straight from the file system, and a failed decode
                    // yields null, which clears the icon rather than leaving the old one.
                    Bitmap bitmap = null;
                    try {
                        bitmap = BitmapFactory.decodeFile(sticker.path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (bitmap != null && !bitmap.isRecycled()) {
                        avatarMediaHolder.icon.setImageBitmap(bitmap);
                    } else {
                        avatarMediaHolder.icon.setImageBitmap(null);
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new StickerItemAdapter.StickerItemViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_video_sticker_item, viewGroup, false));
    }


    public class StickerItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;

        public StickerItemViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.video_sticker_icon);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The guard rejects -1 from getAdapterPosition and any index beyond the pack,
                    // and it requires a host, so the later casts are reached only for a real file.
                    int position = getAdapterPosition();
                    if (group != null && group.files != null && group.files.size() > 0 && position >= 0 && position < group.files.size() && host != null) {
                        StickerFile selectedFile = group.files.get(position);

                        VideoStickerBar.StickerBarListener listener;
                        StickerGroupAdapter.StickerBarHost barHost = ((VideoStickerBar.StickerPageAdapter) host).groupSelectListener;
                        if (barHost != null) {
                            listener = ((VideoStickerBar) barHost).listener;
                            if (listener != null) {
                                VideoMainActivity videoMainActivity = (VideoMainActivity) listener;
                                // At most 3 effect items may share one playback position, and a
                                // 4th attempt only shows a toast. The limit is skipped when
                                // stickerPanel is null.
                                if (videoMainActivity.stickerPanel != null && videoMainActivity.stickerPanel.countItemsAt(videoMainActivity.playback.position) >= 3) {
                                    Toast.makeText(videoMainActivity, "Cannot add more than 3 items in one position", Toast.LENGTH_SHORT).show();
                                    return;
                                } else if (selectedFile instanceof StickerFile) {
                                    Bitmap bitmap = null;
                                    // Unlike binding, non-asset files here go through
                                    // BitmapLoader.loadBitmap with the activity rather than
                                    // through BitmapFactory.decodeFile.
                                    if (selectedFile.locationType == MvBaseRes.LocationType.ASSERT) {
                                        bitmap = BitmapLoader.loadAsset(videoMainActivity.getResources(), selectedFile.path);
                                    } else {
                                        bitmap = BitmapLoader.loadBitmap(videoMainActivity, selectedFile.path);
                                    }

                                    // A missing or recycled bitmap ends the tap with no toast and
                                    // no analytics event.
                                    if (bitmap == null || bitmap.isRecycled()) {
                                        return;
                                    }

                                    StickerControl stickerControl = videoMainActivity.stickerControl;
                                    StickerTrack stickerTrack = videoMainActivity.stickerTrack;
                                    // Without both a control and a track, nothing is placed and no
                                    // event is logged.
                                    if (stickerControl != null && stickerTrack != null) {
                                        int surfaceWidth = videoMainActivity.glSurface.getWidth();
                                        int surfaceHeight = videoMainActivity.glSurface.getHeight();
                                        BitmapSticker bitmapSticker = null;
                                        float targetWidth = 0;
                                        // A zero-sized bitmap or a surface that has not been laid
                                        // out leaves bitmapSticker null, which skips registration
                                        // below.
                                        if (!bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0 && surfaceWidth > 0 && surfaceHeight > 0) {
                                            // Example: a 1080 by 1920 surface gives a 216 by 384
                                            // target box. The uniform scale is 216 over the
                                            // sticker's width, and the offset is ((1080 − 216) /
                                            // 2, (1920 − 384) / 2) = (432, 768), which centers the
                                            // box. The height target only shifts the position and
                                            // does not scale.
                                            targetWidth = (float) surfaceWidth / 5;
                                            float targetHeight = (float) surfaceHeight / 5;
                                            bitmapSticker = new BitmapSticker(surfaceWidth);
                                            bitmapSticker.setBitmap(bitmap);
                                            float scale = targetWidth / (float) bitmapSticker.getWidth();
                                            Matrix matrix = new Matrix();
                                            Matrix vectorMapping = new Matrix();
                                            Matrix multititude = new Matrix();
                                            multititude.postScale(scale, scale);
                                            vectorMapping.postTranslate(((float) surfaceWidth - targetWidth) / 2, ((float) surfaceHeight - targetHeight) / 2);
                                            // The bitmap is kept in the control's list beside the
                                            // sticker, and the identity matrix, the offset and the
                                            // scale are handed to the canvas as separate pieces.
                                            stickerControl.bitmaps.add(bitmap);
                                            stickerControl.canvasView.addSticker(bitmapSticker, matrix, vectorMapping, multititude);
                                            stickerControl.canvasView.refresh();
                                            // selectedIndex takes the sticker's id, not a list
                                            // index.
                                            stickerControl.selectedIndex = bitmapSticker.id;
                                            stickerControl.canvasView.invalidate();
                                        }

                                        // Only a sticker with a positive id after placement is
                                        // registered on the track, the control and the activity,
                                        // and only then is the bar dismissed. Otherwise it stays
                                        // in the sticker view without an effect entry.
                                        if (bitmapSticker != null && stickerTrack != null && bitmapSticker.id > 0) {
                                            // The effect entry shares the sticker's id, which
                                            // links the track item back to the sticker on the
                                            // canvas.
                                            EffectData data = new EffectData();
                                            data.id = bitmapSticker.id;
                                            data.sticker = bitmapSticker;
                                            stickerTrack.add(data);
                                            videoMainActivity.stickerControl.selectSticker(bitmapSticker);
                                            videoMainActivity.addTimelineItem(data, null);
                                            if (videoMainActivity.stickerBar != null) {
                                                videoMainActivity.stickerBar.dismiss();
                                            }
                                        }

                                        // The position is already known to be at least 0 here, so
                                        // the event is logged for every tap that reaches this
                                        // point, even when no effect entry was made. Exceptions
                                        // from the logger are caught and printed.
                                        if (position != -1) {
                                            try {
                                                Logger.logEvent("MainFunc", "STICKER", selectedFile.name);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Empty marker type; the only use of host casts it to VideoStickerBar.StickerPageAdapter.
     */
    public interface StickerItemListener {
    }
}
