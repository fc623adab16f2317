/*
 * Offers 27 fixed GPU filters as thumbnails with short labels and tracks one selected position. A
 * tap on a different row moves the selection, refreshes the old and new rows, and then applies the
 * filter through the FilterView listener to its VideoMainActivity host. The host gives every media
 * item in its list the filter type, switches the renderer to it and redraws a paused preview.
 * Glide builds each thumbnail from a FilterThumb made of the filter type and one shared image.
 */
package com.video.editor.effect.cut.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.lib.filter.gpu.GPUFilterType;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.play.BaseMedia;
import com.video.editor.effect.cut.view.FilterView;

import resource.FilterThumb;

import analytics.Logger;

import filter.FilterItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {
    public List<FilterItem> items;
    public FilterSelectListener listener;
    /**
     * Index into items of the highlighted row; 0 is the ORI entry, which has no filter.
     */
    public int selectedPos = 0;

    public FilterAdapter(GPUFilterType filter) {
        List<FilterItem> list = new ArrayList<>();
        // List order is the on-screen order; the labels are shown under the thumbnails and logged
        // on selection.
        list.add(new FilterItem("ORI", GPUFilterType.NOFILTER));
        list.add(new FilterItem("C1", GPUFilterType.LOFI));
        list.add(new FilterItem("C2", GPUFilterType.XPRO2));
        list.add(new FilterItem("C3", GPUFilterType.Y1977));
        list.add(new FilterItem("C4", GPUFilterType.EARLYBIRD));
        list.add(new FilterItem("C5", GPUFilterType.Y1970));
        // C6 uses the same type as C2, so a constructor filter of XPRO2 always selects C2, the
        // first match.
        list.add(new FilterItem("C6", GPUFilterType.XPRO2));
        list.add(new FilterItem("C7", GPUFilterType.Y1975));
        list.add(new FilterItem("C8", GPUFilterType.KELVIN));
        list.add(new FilterItem("C9", GPUFilterType.HEFE));
        list.add(new FilterItem("C10", GPUFilterType.TOASTER));
        list.add(new FilterItem("C11", GPUFilterType.BRANNAN));
        list.add(new FilterItem("C12", GPUFilterType.NASHVILLE));
        list.add(new FilterItem("B1", GPUFilterType.CHARMES));
        list.add(new FilterItem("B2", GPUFilterType.GINGHAM));
        list.add(new FilterItem("B3", GPUFilterType.WILLOW));
        list.add(new FilterItem("B4", GPUFilterType.ASHBY));
        list.add(new FilterItem("B6", GPUFilterType.CLARENDON));
        list.add(new FilterItem("B7", GPUFilterType.INKWELL));
        list.add(new FilterItem("B8", GPUFilterType.DOGPATCH));
        list.add(new FilterItem("V1", GPUFilterType.VALENCIA));
        list.add(new FilterItem("V2", GPUFilterType.AMARO));
        list.add(new FilterItem("V3", GPUFilterType.WALDEN));
        list.add(new FilterItem("V4", GPUFilterType.HUDSON));
        list.add(new FilterItem("V5", GPUFilterType.MAYFAIR));
        list.add(new FilterItem("V6", GPUFilterType.RISE));
        list.add(new FilterItem("V7", GPUFilterType.SIERRA));
        items = list;
        // With a null or unlisted filter, selectedPos keeps its default of 0.
        if (null != filter) {
            for (int i = 0, size = items.size(); i < size; i++) {
                if (filter.equals(items.get(i).type)) {
                    selectedPos = i;
                    break;
                }
            }
        }

    }

    public interface FilterSelectListener {

    }

    @Override
    public int getItemCount() {
        return (items != null ? items.size() : 0);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder h = (FilterViewHolder) holder;
        FilterItem item = items.get(position);
        if (item != null) {
            h.textView.setText(item.label);
            RequestManager requestManager = Glide.with(h.itemView.getContext());
            // The thumbnail model pairs the row's filter type with one shared asset path, so rows
            // differ only by their filter type.
            FilterThumb file = new FilterThumb(item.type, "filter/filterm.png");
            RequestBuilder requestBuilder = requestManager.asBitmap().load(file);
            requestBuilder.into(h.imageView);

            // Selection is set both ways on every bind, because a recycled view may still carry
            // the state of another row.
            if (selectedPos == position) {
                h.itemView.setSelected(true);
            } else {
                h.itemView.setSelected(false);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_filter_item, parent, false));
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textView;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.filter_img);
            textView = itemView.findViewById(R.id.filter_txt);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 (NO_POSITION) while the row is being removed
                    // or rebound, and the range check rejects it; tapping the row that is already
                    // selected does nothing.
                    int pos = getAdapterPosition();
                    if (pos != selectedPos && pos >= 0 && pos < items.size()) {
                        int last = selectedPos;
                        selectedPos = pos;
                        // Both rows are refreshed: moving from 3 to 5 rebinds row 3 to clear its
                        // selected state and row 5 to set it.
                        notifyItemChanged(last);
                        notifyItemChanged(selectedPos);
                        if (listener != null) {
                            FilterItem item = items.get(pos);
                            // The filter is applied through a FilterView listener whose own
                            // listener is the VideoMainActivity; both casts require those types.
                            FilterView v1 = (FilterView) listener;
                            if (item != null) {
                                FilterView.OnFilterListener h = v1.listener;
                                if (h != null) {
                                    VideoMainActivity v2 = (VideoMainActivity) h;
                                    if (v2.mediaList != null && v2.mediaList.size() > 0) {
                                        Iterator<BaseMedia> iterator = v2.mediaList.iterator();

                                        while (iterator.hasNext()) {
                                            // Every media item gets the filter type, so the choice
                                            // covers the whole media list and not only the item on
                                            // screen.
                                            BaseMedia m = iterator.next();
                                            m.filterType = item.type;
                                        }
                                    }

                                    if (v2.renderer != null) {
                                        // The renderer change, the redraw and the log only happen
                                        // when the host has a renderer; the media items above are
                                        // updated either way.
                                        v2.renderer.setFilterType(item.type);
                                        // redraw the still frame when playback is paused
                                        if (v2.playback != null && !v2.playback.isTicking() && v2.glSurface != null) {
                                            v2.glSurface.requestRender();
                                        }
                                        Logger.log("MainFunc", "FILTER", item.label);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }


    }
}
