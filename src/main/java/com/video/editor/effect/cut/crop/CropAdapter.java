/*
 * Backs a horizontal list of preset crop ratios, one row per CROP constant, and keeps track of
 * which one is highlighted. A tap on a row reports its width-to-height ratio (or -1 for the free
 * row) to the CropListener and moves the highlight there. findCropPosition goes the other way: it
 * takes a ratio from outside, picks the matching row and refreshes the rows whose selected state
 * changed. Both paths share selectedIndex, which onBindViewHolder reads to set each icon's
 * selected state.
 */
package com.video.editor.effect.cut.crop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.editor.effect.cut.mainvideo.R;

public class CropAdapter extends RecyclerView.Adapter {

    /**
     * Stays -1 until the first bind, which sets it once from the bound item's context and reuses
     * it after that.
     */
    public int itemSize = -1;

    /**
     * Each preset holds its icon and a box size as fractions; the ratio the list works with is w /
     * h. For example, C34 gives 0.675 / 0.9 = 0.75. FREE has the same sizes as C54, but
     * findCropPosition never matches it by ratio.
     */
    public enum CROP{
        FREE(R.drawable.d_crop_free, 0.9f, 0.72f), C11(R.drawable.d_crop_c11, 0.8f, 0.8f), C45(R.drawable.d_crop_c45, 0.72f, 0.9f), C54(R.drawable.d_crop_c54, 0.9f, 0.72f), C169(R.drawable.d_crop_c169, 0.9f, 0.5f), C916(R.drawable.d_crop_c916, 0.5f, 0.9f),
        C34(R.drawable.d_crop_c34, 0.675f, 0.9f), C43(R.drawable.d_crop_c43, 0.9f, 0.675f), C23(R.drawable.d_crop_c23, 0.5333f, 0.8f), C32(R.drawable.d_crop_c32, 0.8f, 0.5333f), C21( R.drawable.d_crop_c21, 0.8f, 0.4f), C12(R.drawable.d_crop_c12, 0.4f, 0.8f);

        private int resId;
        private float w;
        private float h;

        private CROP(int resId, float w, float h) {
            this.resId = resId;
            this.w = w;
            this.h = h;
        }
    }

    /**
     * The constant order is the adapter position order, so R.array.crop_ratio_names must list its
     * names in this same order.
     */
    public CROP[] crops = CROP.values();
    /**
     * Position of the highlighted row, or -1 before any selection.
     */
    public int selectedIndex = -1;
    public CropListener listener;

    /**
     * Selects the preset whose w / h is within 0.01 of ratio and returns its position. A ratio of
     * 1.0 selects index 1 (0.8 / 0.8). If nothing matches, it selects 0, the free row.
     */
    public int findCropPosition(float ratio) {
        int lastChecked = this.selectedIndex;
        this.selectedIndex = -1;

        // The scan starts at 1 so the free row is never picked by ratio. It does not stop at the
        // first hit, so if two presets match, the later one ends up selected, and every match is
        // refreshed.
        for (int i = 1; i < this.crops.length; i++) {
            if (Math.abs(this.crops[i].w / this.crops[i].h - ratio) < 0.01f) {
                this.selectedIndex = i;
                this.notifyItemChanged(this.selectedIndex);
            }
        }

        // Nothing matched, so the free row becomes the selection.
        if (this.selectedIndex == -1) {
            this.selectedIndex = 0;
            this.notifyItemChanged(0);
        }

        // Redraws the old highlight only when it was a real position that differs from the new
        // one, so a repeated ratio refreshes one row instead of two.
        if (lastChecked >= 0 && lastChecked < this.crops.length && lastChecked != this.selectedIndex) {
            this.notifyItemChanged(lastChecked);
        }

        return this.selectedIndex;
    }

    @Override
    public int getItemCount() {
        return this.crops.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CropViewHolder cropViewHolder = (CropViewHolder) holder;
        // Computed lazily because a context is only reachable through a bound view.
        if (this.itemSize == -1) {
            this.itemSize = com.blankj.utilcode.util.b_2.b(cropViewHolder.itemView.getContext(), 45.0F);
        }

        CROP crop = this.crops[position];
        cropViewHolder.cropImage.setImageResource(crop.resId);
        // The label is looked up by position in a resource array, not taken from the enum.
        cropViewHolder.cropName.setText(cropViewHolder.itemView.getResources().getStringArray(R.array.crop_ratio_names)[position]);
        // Only the image carries the selected state; the label is left as is.
        if (this.selectedIndex == position) {
            cropViewHolder.cropImage.setSelected(true);
        } else {
            cropViewHolder.cropImage.setSelected(false);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CropViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_crop_item, parent, false));
    }

    public class CropViewHolder extends RecyclerView.ViewHolder {
        public ImageView cropImage;
        /** The ratio's word, such as 1:1. */
        public TextView cropName;
        public CropViewHolder(@NonNull View itemView) {
            super(itemView);
            cropImage = itemView.findViewById(R.id.item_crop_view);
            cropName = itemView.findViewById(R.id.item_crop_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be out of range while the list is updating, so the
                    // tap is ignored unless it is a valid index and a listener is set.
                    int pos = getAdapterPosition();
                    if (pos >= 0 && pos < crops.length && listener != null) {
                        // The first item is the free crop, reported as -1
                        if (pos == 0) {
                            listener.onCropRatioChanged(-1.0F);
                        } else {
                            listener.onCropRatioChanged(crops[pos].w / crops[pos].h);
                        }

                        // The listener is told first, then the old and new rows are redrawn so
                        // only the tapped one shows as selected.
                        int lastChecked = selectedIndex;
                        selectedIndex = pos;
                        notifyItemChanged(lastChecked);
                        notifyItemChanged(pos);
                    }
                }
            });
        }
    }

    public interface CropListener {
        void onCropRatioChanged(float ratio);
    }
}
