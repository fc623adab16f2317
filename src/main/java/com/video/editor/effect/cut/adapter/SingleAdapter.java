/*
 * Shows a project's clips as a strip of selectable thumbnail cells, with the duration and, for
 * video clips, the volume. Tapping a different cell moves the selection, makes the SingleView
 * editor set up for that clip, and seeks VideoMainActivity's playback to it. Touching the cell
 * that is already selected starts an ItemTouchHelper drag. selectedPosition is the state shared by
 * binding and by both handlers.
 */
package com.video.editor.effect.cut.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import util.TimeUtils;

import com.bumptech.glide.Glide;
import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.play.BaseMedia;
import com.video.editor.effect.cut.play.VideoMedia;
import com.video.editor.effect.cut.view.SingleView;

import app.resource.ThumbnailModel;

import editor.playback.PlaybackController;

import java.util.List;

public class SingleAdapter extends RecyclerView.Adapter {

    public List<BaseMedia> items;

    /**
     * Starts at 0, so the first cell shows as selected before any tap.
     */
    public int selectedPosition;

    public interface SelectListener {

    }

    /**
     * Both handlers cast this to SingleView, so it must be one.
     */
    public SelectListener listener;

    public SingleAdapter(List<BaseMedia> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SingleAdapterHolder viewHolder = (SingleAdapterHolder) holder;
        // A null entry leaves the recycled cell's previous content in place.
        BaseMedia item = items.get(position);
        if (item != null) {
            // Glide binds the request to the image view, so a recycled cell moves to the new
            // clip's thumbnail instead of keeping the old load.
            Glide.with(viewHolder.itemView.getContext()).asBitmap()
                    .load(new ThumbnailModel(item, 1, 3,
                            com.blankj.utilcode.util.b_2.b(viewHolder.itemView.getContext(), 70.0F), -1))
                    .into(viewHolder.thumb);

            viewHolder.duration.setText(TimeUtils.format(item.getDuration()));

            if (item instanceof VideoMedia) {
                // The volume is truncated to a whole percent, e.g. a volume of 0.755 shows as 75%.
                int i1 = (int) (((VideoMedia) item).volume * 100);
                viewHolder.volume.setVisibility(View.VISIBLE);
                viewHolder.volume.setText(i1 + "%");
            } else {
                viewHolder.volume.setVisibility(View.GONE);
            }

            viewHolder.itemView.setSelected(selectedPosition == position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_single_item, parent, false);
        return new SingleAdapterHolder(itemView);
    }

    public class SingleAdapterHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView duration;

        public TextView volume;

        public SingleAdapterHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.item_s_iv);
            duration = itemView.findViewById(R.id.item_s_d);
            volume = itemView.findViewById(R.id.item_s_v);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = getAdapterPosition();
                    // Ignores NO_POSITION and repeated taps on the selected cell.
                    if (index >= 0 && index < items.size()) {
                        if (index != selectedPosition) {
                            int previous = selectedPosition;
                            selectedPosition = index;
                            // The previously selected cell and the new one are both rebound, so
                            // each redraws its selected state.
                            notifyItemChanged(previous);

                            notifyItemChanged(SingleAdapter.this.selectedPosition);
                            if (SingleAdapter.this.listener != null) {
                                SingleView singleView = (SingleView) SingleAdapter.this.listener;
                                // selectedIndex is written before setupEditor runs. Seeking then
                                // needs the SingleView's listener to be a VideoMainActivity with a
                                // non-null playback controller.
                                singleView.selectedIndex = index;
                                singleView.setupEditor();
                                if (singleView.listener != null) {
                                    PlaybackController controller =
                                            ((VideoMainActivity) singleView.listener).playback;
                                    if (controller != null) {
                                        controller.seekToIndex(index);
                                    }
                                }
                            }
                        }
                    }
                }
            });

            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int index = getAdapterPosition();
                    // Only the selected cell can start a drag, and any touch event it receives,
                    // including the first down, calls startDrag.
                    if (index == selectedPosition) {
                        if (listener != null) {
                            ItemTouchHelper touchHelper = ((SingleView) listener).touchHelper;
                            if (touchHelper != null && SingleAdapterHolder.this != null) {
                                touchHelper.startDrag(SingleAdapterHolder.this);
                            }
                        }
                    }
                    // Returning false leaves the event unconsumed, so the click listener still
                    // sees the tap.
                    return false;
                }
            });

        }
    }
}
