/*
 * Grid adapter for one gallery page of MediaItem2 entries, showing a thumbnail, a duration for
 * videos, and a number with a mask over selected items. setItems copies the given list into the
 * adapter's own list under lock and redraws, and counts and binds read that copy under the same
 * lock. What selecting and cutting mean is left to the ImageItemListener: a thumbnail tap asks
 * onToggleSelect and shows or hides the mark from its answer, and a tap on the cut icon passes the
 * item to onCut.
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

import java.util.ArrayList;
import java.util.List;

import app.media.MediaItem2;

public class MediaPickerImageAdapter extends RecyclerView.Adapter{

    public interface ImageItemListener{
        boolean onToggleSelect(MediaItem2 item);
        void onCut(MediaItem2 item);
    }

    public List<MediaItem2> items = new ArrayList<MediaItem2>();
    public Context context;
    public ImageItemListener listener;
    /**
     * Guards items so setItems, getItemCount and onBindViewHolder never see the list half cleared;
     * notifyDataSetChanged is called outside it.
     */
    public Object lock = new Object();

    public MediaPickerImageAdapter(Context context, int width, int space){
        super();
        this.context = context;
    }

    /**
     * Copies the caller's list instead of keeping it, so later changes to that list show only
     * after setItems is called again; null or an empty list just clears the page.
     */
    public void setItems(List<MediaItem2> items){
        synchronized(lock) {
            this.items.clear();
            if (items != null && items.size() > 0) {
                this.items.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount(){
        synchronized(lock) {
            if (items != null)
                return items.size();
            else
                return 0;
        }
    }

    @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ly_media_picker_img_item, parent, false);
        ImageViewHolder vh = new ImageViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position){
        ImageViewHolder holder = (ImageViewHolder)vh;
        synchronized(lock){
            MediaItem2 item = null;                     // set item of view holder
            // A position outside the list binds null, which blanks the cell.
            if(position >= 0 && position < items.size()){
                item = items.get(position);
            }
            holder.bind(item);
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder{
        public ImageView thumbView;                     // image thumbnail
        public TextView durationView;                   // duration of video
        public ImageView cutView;                       // click to cut image and video
        public TextView selectCountView;                // display select number
        public View selectMaskView;                     // for selection
        public MediaItem2 item;                         // holding data item
        public ImageViewHolder(@NonNull View itemView){
            super(itemView);
            thumbView = itemView.findViewById(R.id.imgView);
            durationView = itemView.findViewById(R.id.durationTxtView);
            cutView = itemView.findViewById(R.id.cutImgView);
            selectCountView = itemView.findViewById(R.id.selectView);
            selectMaskView = itemView.findViewById(R.id.selectMaskView);

            // The selection mark follows onToggleSelect's return value; with no listener set the
            // tap changes nothing.
            thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    ImageItemListener itemListener = outer().listener;
                    boolean selected = false;

                    if(itemListener != null){
                        selected = itemListener.onToggleSelect(item);

                        if(selected){   // selected

                            // 已选择，显示对比度
                            selectMaskView.setVisibility(View.VISIBLE);
                            selectCountView.setVisibility(View.VISIBLE);
                            // selectCount is read after onToggleSelect returns, so the cell shows
                            // whatever number the listener left on the item.
                            selectCountView.setText(String.valueOf(item.selectCount));
                        }else{
                            selectMaskView.setVisibility(View.INVISIBLE);
                            selectCountView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });

            cutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view){

                    ImageItemListener listener = outer().listener;
                    if(listener != null){

                        listener.onCut(item);
                    }
                }
            });

            item = null;
        }

        final MediaPickerImageAdapter outer(){
            return MediaPickerImageAdapter.this;
        }

        public void bind(MediaItem2 item){
            this.item = item;

            if(item != null){
                Glide.with(context).load(item.uri).into(thumbView);
                if(item.isVideo){ // Video file

                    durationView.setVisibility(View.VISIBLE);
                    // duration is in milliseconds, e.g. 125000 ms gives 125.0 s, sec = 125 % 60 =
                    // 5 and min = 2, shown as "02:05"; 660000 ms gives min 11 and "11:00" without
                    // a leading zero.
                    float duration = item.duration / (float)1000;               // 单位 ms
                    int sec = (int)duration % 60;
                    int min = (int)(duration / (float)60);
                    String text = "";
                    if(min < 10){
                        // Anything under one second, e.g. 400 ms, truncates to 0 minutes 0 seconds
                        // and is shown as "00:01" instead of "00:00".
                        if(min == 0 && sec == 0){
                            // less than 1 due special format
                            text = "00:01";
                        }else{
                            text = String.format("0%d:%02d", min, sec);
                        }
                    }else{
                        text = String.format("%d:%02d", min, sec);
                    }

                    durationView.setText(text);

                }else{ // image

                    durationView.setVisibility(View.INVISIBLE);
                }

                // set selection state
                if(item.selectCount > 0){               // selected image

                    // 展示数字
                    selectMaskView.setVisibility(View.VISIBLE);
                    // Rebinding sets the mark from selectCount alone, so a recycled cell shows
                    // only the new item's selection state.
                    selectCountView.setVisibility(View.VISIBLE);
                    selectCountView.setText(String.valueOf(item.selectCount));

                }else{ // not selected

                    // 未选中
                    selectCountView.setVisibility(View.INVISIBLE);
                    selectMaskView.setVisibility(View.INVISIBLE);
                }
            }else{

                // A null item clears the image and hides every overlay so a recycled cell shows
                // nothing from its last item.
                thumbView.setImageBitmap(null);
                durationView.setVisibility(View.INVISIBLE);
                selectCountView.setVisibility(View.INVISIBLE);
                selectMaskView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
