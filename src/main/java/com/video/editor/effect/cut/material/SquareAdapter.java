/*
 * RecyclerView adapter that inflates material_adapter_squre for each row and wraps it in
 * SquareViewHolder, whose constructor looks up the icon, name, apply and download views once, so
 * binding can reuse them instead of searching the layout again.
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
import com.video.editor.effect.cut.material.bean.BaseBean;

public class SquareAdapter<T extends BaseBean> extends RecyclerView.Adapter {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving attaching to RecyclerView.
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.material_adapter_squre, parent, false);
        return new SquareViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SquareViewHolder viewHolder = (SquareViewHolder) holder;

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Inner, not static, so each holder keeps a reference to the adapter that made it.
     */
    public class SquareViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameView;
        public View applyView;
        public View downloadView;

        public SquareViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.square_item_icon);
            nameView = itemView.findViewById(R.id.square_item_name);
            applyView = itemView.findViewById(R.id.square_item_apply);
            downloadView = itemView.findViewById(R.id.square_item_download);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapterPosition();
                }
            });
        }
    }
}
