/*
 * Backs the row of sticker pack tabs, where each row shows one pack's icon and an indicator under
 * the selected pack. The packs are copied once into the adapter's own list at construction, so
 * later changes to StickerManager.packs are not seen. A tap moves the listener's ViewPager to the
 * same index, which ties tab positions to pager pages. It then rebinds the old and new selected
 * rows so that only the new one shows its indicator.
 */
package com.video.editor.effect.cut.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.resource.BitmapLoader;
import app.resource.StickerManager;

import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.utils.base.MvBaseRes;

import java.util.ArrayList;
import java.util.List;

import sticker.StickerFile;
import sticker.StickerPack;

public class StickerGroupAdapter extends RecyclerView.Adapter {
    /**
     * Filled only by the constructor, and stays empty when the context, the manager or its packs
     * are null.
     */
    public List<StickerPack> items = new ArrayList<>();
    public StickerGroupListener listener;
    /**
     * Index of the row whose indicator is visible; the first pack starts selected.
     */
    public int selectedIndex = 0;

    public StickerGroupAdapter(Context context, StickerManager stickerManager) {
        if (context != null && stickerManager != null && stickerManager.packs != null) {
            items.addAll(stickerManager.packs);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StickerGroupViewHolder avatarMediaHolder = (StickerGroupViewHolder) holder;
        if (items != null) {
            // The indicator is reset first because recycled holders keep the visibility from their
            // last row.
            avatarMediaHolder.indicator.setVisibility(View.GONE);
            if (position == selectedIndex) {
                avatarMediaHolder.indicator.setVisibility(View.VISIBLE);
            }
            StickerPack pack = items.get(position);

            if (pack != null) {
                if (pack.files != null && pack.files.size() > 0) {
                    StickerFile sticker = pack.files.get(0);
                    // The first file's location type decides how the icon is read for the whole
                    // pack: from pack.iconPath when set, otherwise from that file's path, loaded
                    // from assets or from the file system. Other location types leave the icon
                    // untouched.
                    if (sticker.locationType == MvBaseRes.LocationType.ASSERT) {
                        Bitmap bitmap = null;
                        if (pack.iconPath != null) {
                            bitmap = BitmapLoader.loadAsset(avatarMediaHolder.itemView.getContext().getResources(), pack.iconPath);
                        } else {
                            bitmap = BitmapLoader.loadAsset(avatarMediaHolder.itemView.getContext().getResources(), sticker.path);
                        }

                        if (bitmap != null && !bitmap.isRecycled()) {
                            avatarMediaHolder.icon.setImageBitmap(bitmap);
                        } else {
                            avatarMediaHolder.icon.setImageBitmap(null);
                        }
                    } else if (sticker.locationType == MvBaseRes.LocationType.ONLINE) {
                        Bitmap bitmap = null;
                        try {
                            if (pack.iconPath != null) {
                                bitmap = BitmapFactory.decodeFile(pack.iconPath);
                            } else {
                                bitmap = BitmapFactory.decodeFile(sticker.path);
                            }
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
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new StickerGroupViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_video_sticker_group_item, viewGroup, false));
    }

    public class StickerGroupViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public View indicator;

        public StickerGroupViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.video_sticker_group_icon);
            indicator = view.findViewById(R.id.video_sticker_indicator);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 while the holder has no position, and that
                    // value then becomes selectedIndex, which is why the next tap tests for -1
                    // before refreshing.
                    int position = getAdapterPosition();
                    StickerGroupAdapter.StickerGroupListener listener = StickerGroupAdapter.this.listener;
                    if (listener != null) {

                        // The listener is cast to VideoStickerBar, so any other implementation
                        // fails here with a ClassCastException.
                        ViewPager pager = ((VideoStickerBar) listener).viewPager;
                        if (pager != null) {
                            pager.setCurrentItem(position);
                        }
                    }
                    // Both the old and the new rows are rebound so the indicator moves; notifying
                    // only the new row would leave two indicators visible.
                    if (selectedIndex != -1) {
                        StickerGroupAdapter.this.notifyItemChanged(selectedIndex);
                    }
                    selectedIndex = position;
                    StickerGroupAdapter.this.notifyItemChanged(position);
                }
            });
        }
    }

    /**
     * Empty marker type, whose instances are cast to VideoStickerBar to reach its fields.
     */
    public interface StickerBarHost {
    }

    /**
     * Empty marker type, which the tap handler casts to VideoStickerBar to reach its viewPager.
     */
    public interface StickerGroupListener {
    }
}
