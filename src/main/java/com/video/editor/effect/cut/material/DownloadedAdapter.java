/*
 * Lists saved materials as rows of icon, name and delete button, read from the items list passed
 * in. Tapping delete reads the row's current position, and when a listener is set, the list exists
 * and the position is in range, it treats the listener as a GIFFragmentHistory and the item as a
 * GIFBean and opens a confirm dialog whose confirm task is a GifDeleteTask built from the
 * fragment, the bean and the context. The adapter itself deletes nothing; the empty listener
 * interface serves only as the type of the listener field.
 */
package com.video.editor.effect.cut.material;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.material.bean.BaseBean;
import com.video.editor.effect.cut.material.bean.gif.GIFBean;
import com.video.editor.effect.cut.view.CircleImageView;

import java.util.List;
import java.util.Objects;

import app.material.db.GifDeleteTask;
import app.resource.ConfirmDialog;

public class DownloadedAdapter<T extends BaseBean> extends RecyclerView.Adapter {
    /**
     * May be null, in which case the list shows no rows.
     */
    public List<T> items;
    public DeleteListener<T> listener;

    public interface DeleteListener<T extends BaseBean> {
    }

    public DownloadedAdapter(List<T> list) {
        this.items = list;
    }

    @Override
    public int getItemCount() {
        List<T> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        T t;
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        List<T> list = this.items;
        // A null entry leaves the row unbound; otherwise the name is set and Glide loads the icon
        // from getIconFileName into the circular view.
        if (list != null && (t = list.get(i)) != null) {
            itemViewHolder.name.setText(t.getName());
            Glide.with(itemViewHolder.itemView.getContext()).load(t.getIconFileName()).into(itemViewHolder.icon);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.material_downloaded, viewGroup, false));
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView icon;
        public TextView name;
        public View deleteButton;

        public ItemViewHolder(@NonNull View view) {
            super(view);
            this.icon = view.findViewById(R.id.downloaded_i_icon);
            this.name = view.findViewById(R.id.downloaded_i_name);
            this.deleteButton = view.findViewById(R.id.downloaded_i_delete);
            this.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    // getAdapterPosition returns NO_POSITION (-1) while the holder is being
                    // removed or before layout, which the range check below rejects.
                    int adapterPosition = ItemViewHolder.this.getAdapterPosition();
                    if (listener != null) {
                        List<T> list = items;
                        if (list != null && adapterPosition >= 0 && adapterPosition < list.size()) {
                            DeleteListener<T> deleteListener = listener;
                            T t = items.get(adapterPosition);
                            // Precondition: the listener must be a GIFFragmentHistory and the item
                            // a GIFBean, since both are cast here and any other type throws
                            // ClassCastException.
                            GIFFragmentHistory gIFFragmentHistory = (GIFFragmentHistory) deleteListener;
                            Objects.requireNonNull(gIFFragmentHistory);
                            GIFBean gIFBean = (GIFBean) ((BaseBean) t);
                            Context context = gIFFragmentHistory.getContext();
                            // Without a context the fragment is not attached, so no dialog is
                            // shown.
                            if (context != null && gIFBean != null) {
                                new ConfirmDialog(new GifDeleteTask(gIFFragmentHistory, gIFBean, context), context, "sure to delete?").show();
                            }
                        }
                    }
                }
            });
        }
    }
}
