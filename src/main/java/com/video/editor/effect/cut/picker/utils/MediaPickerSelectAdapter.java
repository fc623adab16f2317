/*
 * Holds the items the user has picked as removable cells, each with a thumbnail, a duration for
 * videos and a close icon. Its items list is shared, under the same lock, with
 * SelectItemTouchHelperCallback, which reorders it by drag. Tapping close lowers the item's
 * selectCount and removes the cell. Through the listener, which must be a SelectClickListener, it
 * then asks the picker activity to update its selection state and redraws all three gallery page
 * adapters.
 */
package com.video.editor.effect.cut.picker.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.picker.MediaPickerActivity;

import java.util.ArrayList;
import java.util.List;

import app.picker.SelectClickListener;
import app.media.MediaItem2;

public class MediaPickerSelectAdapter extends RecyclerView.Adapter{

    /**
     * Read and changed only while holding lock, here and in SelectItemTouchHelperCallback.onMove;
     * holders index into it by adapter position.
     */
    public List<MediaItem2> items = new ArrayList<MediaItem2>();
    public Context context;
    public Object lock = new Object();

    /**
     * Has no methods; both click handlers cast the set listener to SelectClickListener to reach
     * the activity.
     */
    public interface SelectItemListener{

    }

    public SelectItemListener listener;

    public MediaPickerSelectAdapter(Context context){
        super();
        this.context = context;
    }

    @Override
    public int getItemCount(){
        synchronized(lock){
            if(items != null){
                return items.size();
            }else{
                return 0;
            }
        }
    }

    @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i){
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ly_media_picker_select_item, viewGroup, false);
        SelectViewHolder vh = new SelectViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int i){
        SelectViewHolder holder = (SelectViewHolder)vh;

        synchronized(lock){
            MediaItem2 item = null;
            if(i >= 0 && i < items.size()){
                item = items.get(i);
            }

            holder.bind(item);
        }
    }

    public class SelectViewHolder extends RecyclerView.ViewHolder{

        public ImageView thumbView;
        public TextView durationView;
        public ImageView closeView;
        public MediaItem2 item;

        public SelectViewHolder(@NonNull View itemView){
            super(itemView);

            thumbView = itemView.findViewById(R.id.imgView);
            durationView = itemView.findViewById(R.id.durationTxtView);
            closeView = itemView.findViewById(R.id.closeImgView);

            thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view){
                    SelectItemListener listener2 = outer().listener;
                    if(listener2 != null){
                        MediaPickerActivity activity = ((SelectClickListener)listener2).activity;
                        boolean isVideo = item.isVideo;
                    }
                }
            });

            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view){

                    if(item != null && getAdapterPosition() != RecyclerView.NO_POSITION){
                        // The item's selection count drops first, so the gallery pages redraw it
                        // with the lower number; a second tap on a removed cell changes nothing.
                        item.selectCount -= 1;
                    }

                    MediaPickerSelectAdapter adapter = outer();

                    synchronized(adapter.lock){

                        // The position is read again inside the lock so the index matches the list
                        // at removal time; a holder already gone from the adapter reports
                        // NO_POSITION (-1) and removes nothing.
                        int pos = getAdapterPosition();
                        if(pos >= 0 && pos < adapter.items.size()){
                            adapter.items.remove(pos);
                            adapter.notifyItemRemoved(pos);
                        }
                    }

                    SelectItemListener listener2 = SelectViewHolder.this.outer().listener;
                    if(listener2 != null){

                        int position = getAdapterPosition();

                        MediaPickerActivity activity = ((SelectClickListener)listener2).activity;
                        // Called after the cell was taken out of items, so the activity works from
                        // the shortened list.
                        activity.updateSelectionState();
                        // refresh the gallery pages so their selection marks match
                        RecyclerView.Adapter imageAdapter = activity.firstImageAdapter;
                        if(imageAdapter != null){
                            imageAdapter.notifyDataSetChanged();
                        }
                        RecyclerView.Adapter videoAdapter = activity.secondImageAdapter;
                        if(videoAdapter != null){
                            videoAdapter.notifyDataSetChanged();
                        }
                        RecyclerView.Adapter thirdPageAdapter = activity.thirdImageAdapter;
                        if(thirdPageAdapter != null){
                            thirdPageAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });

            item = null;
        }

        final MediaPickerSelectAdapter outer(){
            return MediaPickerSelectAdapter.this;
        }

        public void bind(MediaItem2 item){
            this.item = item;
            if(item != null){

                Glide.with(context).load(item.uri).into(thumbView);
                closeView.setVisibility(View.VISIBLE);
                if(item.isVideo){
                    durationView.setVisibility(View.VISIBLE);

                    // Same format as the gallery cells, e.g. 59999 ms gives 59.999 s, sec 59 and
                    // min 0, shown as "00:59".
                    float duration = item.duration / (float)1000;
                    int sec = (int)duration % 60;
                    int min = (int)(duration / (float)60);
                    String text = "";
                    if(min < 10){
                        if(min == 0 && sec == 0){
                            text = "00:01";
                        }else{
                            text = String.format("0%d:%02d",min,sec);
                        }
                    }else{
                        text = String.format("%d:%02d",min,sec);
                    }

                    durationView.setText(text);

                }else {

                    durationView.setVisibility(View.INVISIBLE);
                }
            }else{
                // A null item clears the image and hides the duration and close icon, so a
                // recycled cell cannot be closed.
                thumbView.setImageBitmap(null);
                durationView.setVisibility(View.INVISIBLE);
                closeView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
