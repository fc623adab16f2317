/*
 * Lays out the main timeline: each media item becomes a row of thumbnails where every full
 * thumbnail stands for 3000 ms of the clip, and the last one is cut to the remainder. The scale
 * and pointer offset are static, set on the first bind, and shared by every instance and by
 * timeToPixels and pixelsToTime, which EffectAddTask also calls. Tapping a row opens single-clip
 * editing for it in VideoMainActivity.
 */
package com.video.editor.effect.cut.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.play.BaseMedia;

import app.resource.ThumbnailModel;

import java.util.ArrayList;
import java.util.List;

public class VPAdapter extends RecyclerView.Adapter {
    public List<BaseMedia> items;


    public interface VPListener {

    }

    public VPListener listener;
    /**
     * Set once together with the scale on the first bind, then subtracted from each clip's last
     * thumbnail width.
     */
    public static float pointerOffset;

    public VPAdapter(List<BaseMedia> items) {
        // The list is copied, so later changes to the caller's list do not show here; null gives
        // an empty list.
        this.items = new ArrayList<>();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // width in pixels of one thumbnail, which covers 3000 ms
    public static float pixelsPerSecondScale = -1;

    /**
     * With a 300 px scale, 4500 ms maps to 450 px. Before the first bind the scale is -1, so
     * results come out negative.
     */
    public static float timeToPixels(long time_ms) {
        return (time_ms / 3000.0F) * pixelsPerSecondScale;
    }

    /**
     * The inverse of timeToPixels, truncated toward zero to whole milliseconds: with a 300 px
     * scale, 451 px gives 4510 ms.
     */
    public static long pixelsToTime(float pixels) {
        return (long) ((pixels / pixelsPerSecondScale) * 3000.0F);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VPViewHolder viewHolder = (VPViewHolder) holder;
        BaseMedia item = this.items.get(position);
        if (item != null) {
            // Rounds up except for tiny remainders: 7000 ms gives 3 and 6000 ms gives 2. A
            // remainder under a thousandth of a thumbnail, such as 6001 ms, adds none, and 0 ms
            // gives no thumbnails.
            int thumbnailCount = (int) ((((float) item.getDuration()) / 3000.0F) + 0.999f);

            // Views are rebuilt only when the count changes; otherwise the existing views are
            // reused, only the last width is updated and the images reload.
            if (viewHolder.thumbs == null || viewHolder.thumbs.size() != thumbnailCount) {
                if (viewHolder.thumbs != null) {
                    viewHolder.thumbs.clear();
                    viewHolder.container.removeAllViews();
                } else {
                    viewHolder.thumbs = new ArrayList<>();
                }
                for (int i = 0; i < thumbnailCount; i++) {
                    ImageView iv = new ImageView(viewHolder.itemView.getContext());
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    float thumbWidth;
                    float thumbHeight = viewHolder.itemView.getContext().getResources()
                            .getDimension(R.dimen.preview_height);

                    // Static, so it is computed only for the first thumbnail any instance builds;
                    // every later bind reuses it.
                    if (pixelsPerSecondScale == -1) {
                        pointerOffset = viewHolder.itemView.getContext().getResources()
                                .getDimension(R.dimen.preview_pointer_height);
                        pixelsPerSecondScale = thumbHeight * 1.5f + pointerOffset;
                    }

                    thumbWidth = pixelsPerSecondScale;
                    // Example with a 300 px scale and a 20 px pointer offset: a 7000 ms clip gets
                    // two 300 px thumbnails and a last one of 1000/3000 × 300 = 100, minus 20,
                    // which is 80 px.
                    if (i == thumbnailCount - 1) {
                        thumbWidth = (int) ((item.getDuration() - (thumbnailCount - 1) * 3000L)
                                / 3000.0F * thumbWidth) - pointerOffset;
                    }

                    // The clamp keeps a very short remainder as a 1 px view instead of a zero or
                    // negative width.
                    if (thumbWidth <= 0) {
                        thumbWidth = 1;
                    }
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams((int) thumbWidth, (int) thumbHeight);
                    viewHolder.container.addView(iv, layoutParams);
                    viewHolder.thumbs.add(iv);
                }
            } else if (thumbnailCount > 0) {
                ImageView last = viewHolder.thumbs.get(thumbnailCount - 1);
                float lastWidth = (int) ((item.getDuration() - (thumbnailCount - 1) * 3000L)
                        / 3000.0F * pixelsPerSecondScale) - pointerOffset;
                if (lastWidth <= 0) {
                    lastWidth = 1;
                }
                ViewGroup.LayoutParams lastParams = last.getLayoutParams();
                lastParams.width = (int) lastWidth;
                last.setLayoutParams(lastParams);
            }

            if (viewHolder.thumbs != null) {
                for (int i = 0; i < viewHolder.thumbs.size(); i++) {
                    ImageView iv = viewHolder.thumbs.get(i);
                    // The last argument is the thumbnail's width as a fraction of a full one: full
                    // thumbnails pass 1, and the 80 px example above passes about 0.27.
                    Glide.with(viewHolder.itemView.getContext()).asBitmap()
                            .load(new ThumbnailModel(item, i, viewHolder.thumbs.size(),
                                    (int) pixelsPerSecondScale, -1,
                                    (float) (iv.getLayoutParams().width) / (int) pixelsPerSecondScale))
                            .into(iv);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_vp_item, parent, false);
        return new VPViewHolder(inflate);
    }

    public class VPViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public List<ImageView> thumbs;

        public VPViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.vp_c);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = VPViewHolder.this.getAdapterPosition();
                    // The listener must be a VideoMainActivity; the bounds check drops NO_POSITION
                    // and stale positions.
                    if (listener != null) {
                        if (position >= 0 && position < items.size()) {
                            ((VideoMainActivity) listener).showSingleEdit(position);
                        }
                    }
                }
            });
        }
    }
}
