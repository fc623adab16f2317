/*
 * Feeds a RecyclerView with one title cell per effect group from the EffectManager singleton,
 * reading either the gallery group lists or the simple name list depending on the gallery flag
 * fixed at construction. As a java.util.Observer it redraws every row on any notification, so the
 * titles follow the manager's data. The row at selectedPosition gets the selected background and
 * selected state, and each title click is handed to a ClickDispatcher built with its holder.
 */
package com.video.editor.effect.cut.effectnew.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.ClickDispatcher;

import com.video.editor.effect.cut.effectnew.resmanager.EffectManager;
import com.video.editor.effect.cut.effectnew.resmanager.EffectRes;
import com.video.editor.effect.cut.mainvideo.R;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 功能简述: 画廊顶部的adapter
 */
public class EffectGalleryTopAdapter extends RecyclerView.Adapter implements Observer {
    public int selectedPosition = 0; // 默认选择第一个item
    public final boolean gallery; //判断是否是画廊布局

    public OnGroupSelectListener selectListener;
    public final EffectManager effectManager;

    public EffectGalleryTopAdapter(Context context, boolean gallery) {
        this.gallery = gallery;
        effectManager = EffectManager.getInstance();
    }

    @Override
    public int getItemCount() {
        if (effectManager == null) {
            return 0;
        }
        // The same flag picks the list here and in onBindViewHolder, so the row count and the
        // bound titles come from one source; for example 4 gallery groups give 4 rows.
        List<?> list = gallery ? effectManager.getEffectGroupResForGallery() : effectManager.getEffectGroupNameForSimple();
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder viewHolder = (GroupViewHolder) holder;
        // Both branches set background and selected state, because a recycled holder may still
        // carry the other look from its previous row.
        if (selectedPosition == position) {
            viewHolder.titleView.setBackgroundResource(R.drawable.btn_gallery_topitembg_select);
            viewHolder.titleView.setSelected(true);
        } else {
            viewHolder.titleView.setBackgroundResource(R.drawable.btn_gallery_topitembg);
            viewHolder.titleView.setSelected(false);
        }

        if (effectManager != null) {
            if (gallery) {
                final List<List<EffectRes>> list = effectManager.getEffectGroupResForGallery();
                // Gallery rows take their label from the first resource of the group, so each
                // group list must hold at least one element or get(0) throws.
                viewHolder.titleView.setText(list.get(position).get(0).getGroupname());
            } else {
                List<String> list = effectManager.getEffectGroupNameForSimple();
                viewHolder.titleView.setText(list.get(position));
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_gallery_top_item, parent, false));
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        public final EffectGalleryTopAdapter adapter = EffectGalleryTopAdapter.this;
        public final static int ITEM_TYPE = 0;
        public final TextView titleView;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_main);

            titleView.setOnClickListener(new ClickDispatcher(this, 1));

        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Any notification rebinds all rows; the data argument is not read.
        notifyDataSetChanged();
    }

    public interface OnGroupSelectListener {
    }
}
