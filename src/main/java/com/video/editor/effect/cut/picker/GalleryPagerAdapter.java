/*
 * Supplies three fixed pages, titled Video, Image and All, for a ViewPager used to pick media.
 * Each page is a FrameLayout holding a three-column grid bound to one of the adapters passed in,
 * with a centred placeholder view drawn over it. instantiateItem stores each page's placeholder in
 * a field, so setEmptyVisible can later show or hide it by page index.
 */
package com.video.editor.effect.cut.picker;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.b_2;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.picker.utils.MediaPickerImageAdapter;
import com.video.editor.effect.cut.picker.utils.MediaPickerImageDecoration;

public class GalleryPagerAdapter extends PagerAdapter {

    /**
     * The adapters are passed in, not created here, and pages bind to them by index: 0 video, 1
     * image, 2 all.
     */
    public RecyclerView.Adapter videoAdapter;
    public RecyclerView.Adapter imageAdapter;
    public RecyclerView.Adapter allAdapter;

    /**
     * The argument order is image then video, unlike the field order.
     */
    public GalleryPagerAdapter(MediaPickerImageAdapter imageAdapter,
                               MediaPickerImageAdapter videoAdapter,
                               RecyclerView.Adapter allAdapter) {
        this.videoAdapter = videoAdapter;
        this.imageAdapter = imageAdapter;
        this.allAdapter = allAdapter;
    }

    /**
     * Each field holds the placeholder from the latest instantiation of its page and is replaced
     * when that page is built again.
     */
    public View emptyViewVideo, emptyViewImage, emptyViewAll;

    /**
     * Hides the page's empty placeholder when the page has items. Positions outside 0 to 2 are
     * ignored. Each view stays null until its page has been instantiated.
     */
    public void setEmptyVisible(int position, boolean hasItems) {
        if (position == 0) {
            if (null != emptyViewVideo) {
                emptyViewVideo.setVisibility(hasItems ? View.GONE : View.VISIBLE);
            }
        } else if (position == 1) {
            if (null != emptyViewImage) {
                emptyViewImage.setVisibility(hasItems ? View.GONE : View.VISIBLE);
            }
        } else if (position == 2) {
            if (null != emptyViewAll) {
                emptyViewAll.setVisibility(hasItems ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Pages are keyed by their own root view, the FrameLayout returned from instantiateItem.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is that root FrameLayout, so it is removed directly.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        //___create view____
        Context c = container.getContext();
        FrameLayout frameLayout = new FrameLayout(c);
        RecyclerView r = new RecyclerView(container.getContext());
        // The b_2.b result for 160 is passed to the grid's item decoration.
        int m2 = b_2.b(container.getContext(), 160);
        r.setLayoutManager(new GridLayoutManager(container.getContext(), 3));
        r.addItemDecoration(new MediaPickerImageDecoration(m2));

        View v = new View(container.getContext());
        // m and n set the placeholder's width and height, and a further b_2.b value sets its
        // bottom margin below the centred position.
        int m = b_2.b(container.getContext(), 184);
        int n = b_2.b(container.getContext(), 171);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(m, n);
        v.setBackgroundResource(R.drawable.gallery_none);
        params.gravity = Gravity.CENTER;
        params.bottomMargin = b_2.b(container.getContext(), 160);
        v.setLayoutParams(params);

        // A page whose adapter is null gets a grid with no adapter and a placeholder that is not
        // stored, so setEmptyVisible cannot reach it.
        if (position == 0 && null != videoAdapter) {
            r.setAdapter(videoAdapter);

            emptyViewVideo = v;
        } else if (position == 1 && null != imageAdapter) {
            r.setAdapter(imageAdapter);
            emptyViewImage = v;
        } else if (position == 2 && null != allAdapter) {
            emptyViewAll = v;
            r.setAdapter(allAdapter);
        }
        frameLayout.addView(r, new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the grid, so the placeholder draws on top of it.
        frameLayout.addView(v, params);
        container.addView(
                frameLayout
                , new ViewGroup.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "Video";
        } else if (position == 1) {
            return "Image";
        } else if (position == 2) {
            return "All";
        } else {
            // Indices beyond the three pages get an empty title.
            return "";
        }
    }
}
