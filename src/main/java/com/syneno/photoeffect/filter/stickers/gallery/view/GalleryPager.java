/*
 * A page of media thumbnails in a grid that loads its rows through the LoaderManager and turns
 * taps into selections. All three constructors run initView, which inflates the layout and
 * attaches the grid's click, long-click, touch and global-layout listeners. Each time the page is
 * attached to a window, it starts a loader the first time and restarts it on later attaches,
 * querying either one folder or every external image. A tap turns the cursor row into a Uri,
 * updates the selected set of the shared adapter, shows the selection number, and then either
 * warns that loading failed or passes the Uri to the hosting GalleryActivity.
 */
package com.syneno.photoeffect.filter.stickers.gallery.view;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.a_2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;

import app.media.CursorUris;

import com.blankj.utilcode.util.b_2;
import com.syneno.photoeffect.filter.stickers.gallery.R;
import com.syneno.photoeffect.filter.stickers.gallery.model.GalleryPageModelImpl;
import com.syneno.photoeffect.filter.stickers.gallery.model.MediaItem;
import com.syneno.photoeffect.filter.stickers.gallery.model.MediaOptions;

import app.gallery.GalleryCursorAdapter;
import app.gallery.GalleryHost;
import app.gallery.PagerLayoutListener;
import app.gallery.PagerLongClickListener;
import app.gallery.PagerTouchListener;

import app.loader.LoaderHelper;

public class GalleryPager extends FrameLayout implements AdapterView.OnItemClickListener, GalleryHost {

    /** Index of the page shown first. */
    public static final int DEFAULT_INDEX = 0;

    public int thumbnailSize;
    public GridView gridView;
    public LoaderHelper loaderHelper;
    /**
     * A value of 1 makes onItemClick read image Uris from the cursor; any other value makes it
     * read video Uris.
     */
    public int mediaType;
    public MediaOptions mediaOptions;
    /**
     * Stays true until the first onAttachedToWindow ends, and decides whether that method calls
     * initLoader or restartLoader.
     */
    public boolean firstAttach = true;//创建后第一次挂到window
    /**
     * onItemClick reads this adapter's mediaType, mediaOptions and selectedItems and changes
     * selectedItems, so it must be set before the first tap.
     */
    public GalleryCursorAdapter selector;
    /**
     * When this is 1, the selection badge is hidden after every tap, even in multi-select mode.
     */
    public int layoutMode;


    public GalleryPager(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * The context must be a GalleryActivity, because the inflater comes from getActivity(), which
     * returns null for any other context.
     */
    public void initView() {
        // onAttachedToWindow runs a query only when this helper's host is non-null.
        loaderHelper = new LoaderHelper(this);
        thumbnailSize = b_2.b(getContext(), 100.0F);
        //获取布局器
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Because attachToRoot is true, the layout goes into this pager and the grid is then
        // looked up inside it.
        View root = inflater.inflate(R.layout.fragment_gallery, this, true);
        //获取文件夹grid
        gridView = root.findViewById(R.id.grid);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(new PagerLongClickListener(this));
        gridView.setOnTouchListener(new PagerTouchListener(this));
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new PagerLayoutListener(this));
    }

    /**
     * The folder whose direct image children are listed; when it is null, every external image is
     * listed under loader id 0.
     */
    public String selectFolder;

    /**
     * Makes a path fit inside a single-quoted LIKE pattern whose escape character is backslash.
     * Quotes are doubled first, then backslashes are doubled, then % and _ get a leading
     * backslash. Doubling backslashes before adding the ones for % and _ keeps those new ones from
     * being doubled. For example, a_b's becomes a\_b''s.
     */
    private static String escapeLike(String s) {
        return s.replace("'", "''").replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }

    @Override
    public String getSelectFolder() {
        return selectFolder;
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //挂到window，非第一次则重新加载
        LoaderHelper helper = loaderHelper;
        // restart is true on every attach after the first, so a page that comes back reruns its
        // query.
        boolean restart = !firstAttach;
        if (helper.host != null) {
            // The helper's model must be a GalleryPageModelImpl, or this cast throws.
            GalleryPageModelImpl model = (GalleryPageModelImpl) helper.model;
            if (model.pageView.getSelectFolder() != null) {
                //只查询该文件夹下直接包含的图片，不含子文件夹
                String[] projection = {"_id", "_data"};
                // Matches paths under folder/ but not paths under folder/x/. For /sdcard/DCIM, the
                // file /sdcard/DCIM/a.jpg passes, but /sdcard/DCIM/Camera/b.jpg fails the NOT LIKE
                // part.
                String where = a_2.b("_data LIKE '")
                        .append(escapeLike(model.pageView.getSelectFolder()))
                        .append("/%' ESCAPE '\\' AND _data NOT LIKE '")
                        .append(escapeLike(model.pageView.getSelectFolder()))
                        .append("/%/%' ESCAPE '\\'").toString();
                Bundle bundle = new Bundle();
                bundle.putStringArray("loader_extra_project", projection);
                bundle.putString("loader_extra_uri", MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString());
                bundle.putString("loader_extra_loader_where", where);
                if (restart) {
                    // restartLoader drops the old loader so that the new bundle takes effect;
                    // initLoader would reuse an existing loader with the same id and ignore the
                    // bundle.
                    LoaderManager.getInstance(model.pageView.getActivity()).restartLoader(model.loaderId, bundle, model);
                } else {
                    LoaderManager.getInstance(model.pageView.getActivity()).initLoader(model.loaderId, bundle, model);
                }
            } else {
                // With no folder selected, only the _id column of all external images is queried,
                // under the fixed loader id 0.
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] projection = {"_id"};
                Bundle bundle = new Bundle();
                bundle.putStringArray("loader_extra_project", projection);
                bundle.putString("loader_extra_uri", uri.toString());
                if (restart) {
                    LoaderManager.getInstance(model.pageView.getActivity()).restartLoader(0, bundle, model);
                } else {
                    LoaderManager.getInstance(model.pageView.getActivity()).initLoader(0, bundle, model);
                }
            }
        }
        firstAttach = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        View selectView = view.findViewById(R.id.layout_selected);
        TextView numberSelected = view.findViewById(R.id.num_selected);
        //获取当前数据
        Object object = parent.getAdapter().getItem(position);
        if (object instanceof Cursor) {
            Uri uri = null;
            if (mediaType == 1) {
                uri = CursorUris.imageUri((Cursor) object);
            } else {
                uri = CursorUris.videoUri((Cursor) object);
            }

            MediaItem mediaItem = new MediaItem(mediaType, uri);
            GalleryCursorAdapter adapter = selector;
            int adapterMediaType = adapter.mediaType;
            //不支持多选时先清空已选
            if (adapterMediaType != 1) {
                if (adapterMediaType == 2 && !adapter.mediaOptions.canSelectMultipleVideo) {
                    adapter.selectedItems.clear();
                }
            } else if (!adapter.mediaOptions.canSelectMultiplePhoto) {
                adapter.selectedItems.clear();
            }
            // Avoids duplicates, based on how MediaItem compares for equality.
            if (!adapter.selectedItems.contains(mediaItem)) {
                adapter.selectedItems.add(mediaItem);
            }

            if (!getActivity().selectionMode.isSingle()) {
                int index = getActivity().indexOfSelected(uri);
                // Shows the index plus one, so a Uri at index 2 shows "3".
                numberSelected.setText(String.valueOf(index + 1));
                selectView.setVisibility(View.VISIBLE);
            }

            if (layoutMode == 1) {
                selectView.setVisibility(View.GONE);
            }

            // failedUris is static, so it is shared by every adapter. A failed Uri stays in
            // selectedItems but is not passed to the activity.
            if (GalleryCursorAdapter.failedUris.contains(uri)) {
                Toast.makeText(getActivity(), getActivity().getText(R.string.loadPicFailure), Toast.LENGTH_SHORT).show();
                selectView.setVisibility(View.GONE);
            } else {
                getActivity().onMediaSelected(uri, false);
            }
        }

    }

    @Override
    public GalleryActivity getActivity() {
        return getContext() instanceof GalleryActivity ? (GalleryActivity) getContext() : null;
    }

    public GalleryPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GalleryPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
