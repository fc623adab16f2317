/*
 * Renders GIF groups as rows, each holding a title and a nested list of that group's GIFs. For
 * every bound row it builds a new NoScrollGLM and a new GifListAdapter over the group's conf list,
 * passing down the provider and listener it was given, so those two fields must be set before
 * binding. With no provider set, binding is skipped.
 */
package com.video.editor.effect.cut.material;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.material.bean.gif.GIFBean;
import com.video.editor.effect.cut.material.bean.gif.GIFGroupBean;
import com.video.editor.effect.cut.utils.NoScrollGLM;

import java.util.List;

import app.material.db.ItemCallback;

public class GifAdapter extends RecyclerView.Adapter {
    /**
     * May be null, in which case no rows are shown; GifListAdapter's click handler also searches
     * it by group id.
     */
    public List<GIFGroupBean> groups;
    public GifListAdapter.GifSelectListener listener;
    public ItemCallback<GIFBean> provider;

    public GifAdapter(List<GIFGroupBean> list) {
        this.groups = list;
    }

    @Override
    public int getItemCount() {
        List<GIFGroupBean> list = this.groups;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        GIFGroupBean gIFGroupBean;
        // The provider is the download-state source each inner adapter needs, so without it no row
        // is bound.
        if (this.provider != null) {
            List<GIFGroupBean> list = this.groups;
            GroupViewHolder groupViewHolder = (GroupViewHolder) viewHolder;
            if (list != null && (gIFGroupBean = list.get(i)) != null) {
                groupViewHolder.title.setText(gIFGroupBean.getName());
                // A fresh layout manager and inner adapter are made on every bind, replacing
                // whatever the recycled row's nested list held.
                NoScrollGLM noScrollGLM = new NoScrollGLM(groupViewHolder.itemView.getContext(), 5, 1, false);
                groupViewHolder.list.setLayoutManager(noScrollGLM);
                GifListAdapter gifListAdapter = new GifListAdapter(gIFGroupBean.getConf());
                gifListAdapter.provider = this.provider;
                gifListAdapter.listener = this.listener;
                groupViewHolder.list.setAdapter(gifListAdapter);
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new GroupViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.material_gif_adapter, viewGroup, false));
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView list;
        public TextView title;

        public GroupViewHolder(@NonNull View view) {
            super(view);
            this.list = view.findViewById(R.id.gif_list);
            this.title = view.findViewById(R.id.gif_g_name);
        }
    }
}
