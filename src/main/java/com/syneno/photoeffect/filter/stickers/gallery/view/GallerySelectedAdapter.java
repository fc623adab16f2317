/*
 * An adapter that shows the selected media Uris as thumbnails, each with a delete button.
 * onCreateViewHolder inflates the item layout into a SelectedListHolder. onBindViewHolder loads
 * the Uri with Glide at the image view's current size and gives the delete button a
 * SelectedItemClickListener built from this adapter, the holder and the position. The list is kept
 * as it was passed in, not copied, so changes made by its owner appear at the next bind.
 */
package com.syneno.photoeffect.filter.stickers.gallery.view;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syneno.photoeffect.filter.stickers.gallery.R;
import com.video.editor.effect.cut.utils.bg.MvIgnoreRecycleImageView;

import app.gallery.SelectedItemClickListener;

import java.util.List;

public class GallerySelectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public AdapterView.OnItemClickListener itemClickListener;
    public final List<Uri> uris;
    public final Context context;

    public GallerySelectedAdapter(Context context, List<Uri> uris) {
        this.context = context;
        this.uris = uris;
    }

    @Override
    public int getItemCount() {
        // The row count is the current size of the shared list, null entries included.
        return uris.size();
    }


    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        SelectedListHolder selectedListHolder = (SelectedListHolder) holder;
        // A null Uri leaves the holder's image and delete listener as they were after its previous
        // bind.
        if(uris.get(position)!=null){
            selectedListHolder.deleteButton.setOnClickListener(new SelectedItemClickListener(this,selectedListHolder,position));
            Glide.with(context)
                    .load(uris.get(position))
                    .override(selectedListHolder.bgIcon.getWidth(), selectedListHolder.bgIcon.getHeight())
                    .into(selectedListHolder.bgIcon);
        }
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent provides layout params, and attachToRoot is false because RecyclerView
        // attaches the row itself.
        View convertView = inflater.inflate(R.layout.view_gallery_selected_item, parent, false);
        return new SelectedListHolder(convertView);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    /**
     * Keeps the thumbnail view and the delete button looked up once, so binds don't search the row
     * again.
     */
    public static class SelectedListHolder extends RecyclerView.ViewHolder {
        public final MvIgnoreRecycleImageView bgIcon;
        public final ImageView deleteButton;
        public SelectedListHolder(View view) {
            super(view);
            bgIcon =view.findViewById(R.id.bg_icon_image);
            deleteButton =view.findViewById(R.id.item_delete);
        }

    }
}
