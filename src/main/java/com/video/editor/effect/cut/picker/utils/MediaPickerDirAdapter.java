/*
 * Shows the picker's media folders as a list, one row per entry of a MediaDirectoryList, with a
 * thumbnail, the folder name and a count line. Binding fills in a missing cover and count text on
 * the MediaDirectory object itself, so each is worked out once and reused on later binds of the
 * same folder. Tapping a row hands that directory to the picker activity reached through the
 * listener. The click loads the activity's video, image and mixed pages from the folder, turns to
 * a page, sets each page's empty view, sets the title and hides the folder list. The directories
 * field must be set before rows are bound, and the listener before a tap can do anything.
 */
package com.video.editor.effect.cut.picker.utils;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.picker.GalleryPagerAdapter;
import com.video.editor.effect.cut.picker.MediaPickerActivity;

import java.util.List;

import app.picker.DirClickListener;
import app.media.MediaDirectory;
import app.media.MediaDirectoryList;
import app.media.MediaItem2;

public class MediaPickerDirAdapter extends RecyclerView.Adapter{    // directory recycler view adapter for media picker activity
    /**
     * Has no methods of its own; the row click casts whatever is set to DirClickListener to reach
     * the activity, so any other implementation makes that cast throw ClassCastException.
     */
    public interface DirSelectionListener{

    }

    /**
     * When null, getItemCount returns 0 and no rows are shown; after assigning a new list the
     * adapter has to be notified before the RecyclerView redraws.
     */
    public MediaDirectoryList directories;                          // media directories

    public Context context;
    public DirSelectionListener listener;

    public MediaPickerDirAdapter(Context context){  // constructor
        this.context = context;
    }

    @Override
    public int getItemCount(){  // get item count
        if(directories != null){
            return directories.directoryList.size();
        }else{
            return 0;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i){    // create view holder
        // Inflated with attachToRoot false because the RecyclerView attaches each row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ly_media_picker_dir_item, parent, false);
        return new DirViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int i){   // bind view holder
        DirViewHolder myViewHolder = (DirViewHolder)vh;
        MediaDirectory mediaDirectory;                                  // get directory
        // A position outside the list binds as a null directory, which blanks the row in the else
        // branch below.
        if(i >= 0 && i < directories.directoryList.size()){
            mediaDirectory = directories.directoryList.get(i);
        }else{
            mediaDirectory = null;
        }
        // Stored on the holder because the click listener reads it at tap time, so a recycled row
        // always acts on the folder it was last bound to.
        myViewHolder.directory = mediaDirectory;                        // set directory

        if(mediaDirectory != null){                                     // directory not null

            // Clears the picture left by a recycled row before Glide loads the new cover.
            myViewHolder.thumbView.setImageBitmap(null);

            // The cover is cached on the directory: the first image wins over the first video, and
            // with neither the cover stays null and is checked again on the next bind.
            if(mediaDirectory.cover == null){                           // if cover is null, then set cover from images or videos
                if(mediaDirectory.images.size() > 0){
                    mediaDirectory.cover = mediaDirectory.images.get(0).uri;
                }else if(mediaDirectory.videos.size() > 0){
                    mediaDirectory.cover = mediaDirectory.videos.get(0).uri;
                }
            }

            Uri cover = mediaDirectory.cover;

            // 设置砖展示缩略图
            Glide.with(myViewHolder.outer().context)
                .load(cover).into(myViewHolder.thumbView);

            // 设置名称
            myViewHolder.nameView.setText(mediaDirectory.name);

            // 图片和视频数量设置
            TextView countView = myViewHolder.countView;

            // The count text is built once and cached, e.g. 3 images and 2 videos give "Video 2
            // Image 3", and 3 images alone give "Image 3". A folder with neither keeps the single
            // space set just below, so the field is no longer null and is not rebuilt.
            if(mediaDirectory.countText == null){
                int imageCount = mediaDirectory.images.size();
                int videoCount = mediaDirectory.videos.size();
                mediaDirectory.countText = " ";

                if(imageCount > 0 && videoCount > 0){ // 图片视频都有

                    mediaDirectory.countText = String.format("Video %d Image %d", videoCount, imageCount);

                }else if(imageCount > 0){ // 只有图片

                    mediaDirectory.countText = String.format("Image %d", imageCount);

                }else if(videoCount > 0){ // 只有视频

                    mediaDirectory.countText = String.format("Video %d", videoCount);
                }
            }
            countView.setText(mediaDirectory.countText);


        }else{

            // 未选中文件夹
            myViewHolder.thumbView.setImageBitmap(null);
            myViewHolder.nameView.setText("");
            myViewHolder.countView.setText("");

        }
    }

    public class DirViewHolder extends RecyclerView.ViewHolder{    // view holder class

        public ImageView thumbView;
        public TextView nameView;
        public TextView countView;
        public MediaDirectory directory;

        public DirViewHolder(@NonNull View itemView){
            super(itemView);

            thumbView = itemView.findViewById(R.id.imgView);
            nameView = itemView.findViewById(R.id.dirNameTxtView);
            countView = itemView.findViewById(R.id.countTxtView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one assigned after the rows were
                    // created still applies to them.
                    DirSelectionListener dirlistener = outer().listener;
                    if(dirlistener != null){
                        MediaDirectory selected = directory;
                        MediaPickerActivity activity = ((DirClickListener)dirlistener).activity;
                        // The chosen folder is stored as the activity's pendingTask, and the code
                        // below reads the page lists back from there.
                        activity.pendingTask = selected;
                        String title;
                        if(selected != null){
                            // every page gets its list; the first page that has content is shown
                            activity.secondImageAdapter.setItems(activity.pendingTask.videos);
                            activity.firstImageAdapter.setItems(activity.pendingTask.images);
                            activity.thirdImageAdapter.setItems(activity.pendingTask.items);
                            // Videos take precedence: page 0 when the folder has videos, otherwise
                            // page 1 when it has images; with neither, the pager stays on its
                            // current page.
                            if(selected.videos.size() > 0){
                                ViewPager pager = activity.galleryPager;
                                if(pager != null){
                                    pager.setCurrentItem(0);
                                }
                            }else if(activity.pendingTask.images.size() > 0){
                                ViewPager pager = activity.galleryPager;
                                if(pager != null){
                                    pager.setCurrentItem(1);
                                }
                            }
                            title = selected.name;
                            // Each setEmptyVisible call gets a page index and whether that page's
                            // list is non-empty: page 1 for images, page 0 for videos, page 2 for
                            // the items list; a null list leaves that page's setting unchanged.
                            GalleryPagerAdapter pagerAdapter = activity.galleryPagerAdapter;
                            if(pagerAdapter != null){
                                List<MediaItem2> images = activity.pendingTask.images;
                                if(images != null){
                                    pagerAdapter.setEmptyVisible(1, images.size() > 0);
                                }
                            }
                            GalleryPagerAdapter pagerAdapter1 = activity.galleryPagerAdapter;
                            if(pagerAdapter1 != null){
                                List<MediaItem2> videos = activity.pendingTask.videos;
                                if(videos != null){
                                    pagerAdapter1.setEmptyVisible(0, videos.size() > 0);
                                }
                                if(activity.pendingTask.items != null){
                                    pagerAdapter1.setEmptyVisible(2, activity.pendingTask.items.size() > 0);
                                }
                            }
                        }else{
                            // With no folder, all three pages are emptied and each setEmptyVisible
                            // call gets false.
                            activity.firstImageAdapter.setItems(null);
                            activity.secondImageAdapter.setItems(null);
                            activity.thirdImageAdapter.setItems(null);
                            GalleryPagerAdapter pagerAdapter = activity.galleryPagerAdapter;
                            if(pagerAdapter != null){
                                pagerAdapter.setEmptyVisible(1, false);
                                activity.galleryPagerAdapter.setEmptyVisible(0, false);
                                activity.galleryPagerAdapter.setEmptyVisible(2, false);
                            }
                            title = "Select Directory";
                        }
                        // Whichever branch ran, the title is set, the folder list is hidden with
                        // INVISIBLE so it keeps its space, and the arrow's rotation is reset to 0.
                        activity.topDirText.setText(title);
                        activity.dirRecycler.setVisibility(View.INVISIBLE);
                        ImageView arrowView = activity.downArrow;
                        if(arrowView != null){
                            arrowView.setRotation(0.0F);
                        }
                    }
                }
            });
        }

        /**
         * Gives the anonymous click listener access to the enclosing adapter's listener field.
         */
        final MediaPickerDirAdapter outer(){
            return MediaPickerDirAdapter.this;
        }
    }
}
