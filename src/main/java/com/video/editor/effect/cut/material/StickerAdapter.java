/*
 * RecyclerView adapter for sticker rows: onCreateViewHolder inflates material_sticker_item and
 * StickerViewHolder finds the icon and name views once per holder, so later binds use the stored
 * references.
 */
package com.video.editor.effect.cut.material;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.editor.effect.cut.mainvideo.R;

public class StickerAdapter extends RecyclerView.Adapter {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false so the row gets the parent's layout params,
        // and RecyclerView attaches it.
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.material_sticker_item, parent, false);
        return new StickerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StickerViewHolder viewHolder = (StickerViewHolder) holder;

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter.
     */
    public class StickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameView;

        public StickerViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.sticker_xg_icon);
            nameView = itemView.findViewById(R.id.sticker_g_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapterPosition();
                }
            });
        }
    }
}
