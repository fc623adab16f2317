/*
 * Fills a grid of media thumbnails from a cursor, loading each row's image or video URI through
 * Glide and marking items the activity reports as selected with their selection number. newView
 * builds a ViewHolder for each cell and sizes it with the shared grid layout params; bindView
 * reads the row's URI, starts the thumbnail load and updates the selection badge.
 * PagerLayoutListener sets columnCount and itemSize after the grid is laid out, and a column count
 * of 1 hides the badges. Failed loads are recorded in the static failedUris list, which every
 * adapter instance shares.
 */
package app.gallery;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.imageload.LoadOptionKeys;
import app.media.CursorUris;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syneno.photoeffect.filter.stickers.gallery.R;
import com.syneno.photoeffect.filter.stickers.gallery.model.MediaItem;
import com.syneno.photoeffect.filter.stickers.gallery.model.MediaOptions;
import com.syneno.photoeffect.filter.stickers.gallery.view.GalleryActivity;
import com.syneno.photoeffect.filter.stickers.gallery.view.PickerImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GalleryCursorAdapter extends CursorAdapter implements AbsListView.RecyclerListener {
    /**
     * Shared across all instances; bindView adds a URI on load failure, once only, and skips the
     * URI the activity is previewing.
     */
    public static final ArrayList<Uri> failedUris = new ArrayList<>();
    public final GalleryActivity activity;
    /**
     * Cell width in pixels, set by PagerLayoutListener; it is 0 until the first layout pass.
     */
    public int itemSize;
    public final RelativeLayout.LayoutParams itemLayoutParams;
    public List<MediaItem> selectedItems;
    public final List<PickerImageView> scrapViews;
    /**
     * Number of grid columns; 0 means not yet measured, and 1 hides the selection badges in
     * bindView.
     */
    public int columnCount;
    public final AbsListView.LayoutParams gridLayoutParams;
    public final List<ViewHolder> holders;
    /**
     * Edge length in pixels requested from Glide; -1 skips thumbnail loading, though the
     * constructor sets it to a quarter of the screen width.
     */
    public int thumbnailSize;
    /**
     * A value of 1 reads image URIs from the cursor; any other value reads video URIs.
     */
    public int mediaType;
    public final MediaOptions mediaOptions;

    @Override
    public int getCount() {
        // Reports no rows when the cursor is closed, so the list never reads from a closed cursor;
        // a null cursor falls through to the superclass count.
        return this.getCursor() != null && this.getCursor().isClosed() ? 0 : super.getCount();
    }

    @Override
    public View newView(final Context context, Cursor cursor, ViewGroup parent) {
        final GalleryCursorAdapter.ViewHolder holder = new GalleryCursorAdapter.ViewHolder();
        // The view is inflated without a parent, so its layout params are set explicitly below
        // rather than taken from the layout file.
        View view = View.inflate(context, R.layout.item_gallery_media, (ViewGroup)null);
        view.setPadding(4, 4, 4, 4);
        holder.thumbnail = view.findViewById(R.id.thumbnail);
        holder.selectedLayout = view.findViewById(R.id.layout_selected);
        holder.numSelected = view.findViewById(R.id.num_selected);
        RelativeLayout container = view.findViewById(R.id.container);
        // The thumbnail and the selection overlay both fill the cell, since -1 is MATCH_PARENT for
        // both dimensions.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        holder.thumbnail.setLayoutParams(params);
        holder.selectedLayout.setLayoutParams(params);
        view.setLayoutParams(this.gridLayoutParams);
        view.setTag(holder);
        // Each holder created here is kept in holders for as long as the adapter lives.
        this.holders.add(holder);
        return view;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        this.scrapViews.remove(view.findViewById(R.id.thumbnail));
    }

    @Override
    public void bindView(View view, Context context, Cursor c) {
        GalleryCursorAdapter.ViewHolder holder = (GalleryCursorAdapter.ViewHolder)view.getTag();

        // The cursor's current row gives the URI; mediaType 1 reads it as an image, and any other
        // value reads it as a video.
        final Uri uri = mediaType == 1? CursorUris.imageUri(c) : CursorUris.videoUri(c);
        if (this.thumbnailSize != -1) {
            // Remembers thumbnails that failed to load, except the one currently previewed.
            RequestListener<Drawable> listener = (new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (!Objects.equals(uri, GalleryCursorAdapter.this.activity.previewUri)) {
                        ArrayList<Uri> failed = GalleryCursorAdapter.failedUris;
                        if (!failed.contains(uri)) {
                            failed.add(uri);
                        }
                    }

                    // Returning false in both callbacks lets Glide continue its normal handling,
                    // so the target still shows the error or the loaded drawable.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            });

            RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                    .load(uri)
                    .placeholder(R.drawable.shape_gallery_default)
                    .listener(listener)
                    .set(LoadOptionKeys.booleanOption, Boolean.TRUE);

            // Requests a square image of thumbnailSize on each side, for example 270 by 270 on a
            // screen 1080 pixels wide.
            requestBuilder.override(this.thumbnailSize, this.thumbnailSize).into(holder.thumbnail);
        }

        if (this.columnCount == 1) {
            holder.selectedLayout.setVisibility(View.GONE);
        } else {
            // The context must be the GalleryActivity, or this cast fails. indexOfSelected returns
            // 0 for an unselected URI and otherwise the number shown in the badge, so 3 displays
            // "3".
            int selection = ((GalleryActivity)context).indexOfSelected(uri);
            if (selection == 0) {
                holder.selectedLayout.setVisibility(View.GONE);
                holder.numSelected.setText("");
            } else {
                holder.selectedLayout.setVisibility(View.VISIBLE);
                holder.numSelected.setText(String.valueOf(selection));
            }
        }
    }

    /**
     * Sizes every cell to a quarter of the display width, for example 1080 / 4 = 270 pixels. That
     * size is used for both sets of layout params and for the thumbnail request; columnCount and
     * itemSize stay at 0 until the grid is measured.
     */
    public GalleryCursorAdapter(GalleryActivity activity, @NonNull Cursor cursor, int flags, int mediaType, MediaOptions options) {
        super(activity, cursor, flags);
        this.scrapViews = new ArrayList<>();
        this.thumbnailSize = -1;
        this.activity = activity;
        this.selectedItems = new ArrayList<>();
        this.itemSize = 0;
        this.columnCount = 0;
        new Handler();
        this.mediaType = mediaType;
        this.mediaOptions = options;
        int size = activity.getResources().getDisplayMetrics().widthPixels / 4;
        this.itemLayoutParams = new RelativeLayout.LayoutParams(size, size);
        this.thumbnailSize = size;
        this.gridLayoutParams = new AbsListView.LayoutParams(size, size);
        this.holders = new ArrayList<>();
    }

    /**
     * Caches the views of one grid cell; newView stores it as the cell's tag and bindView reads it
     * back.
     */
    public static class ViewHolder {
        public PickerImageView thumbnail;
        public TextView numSelected;
        public FrameLayout selectedLayout;

        public ViewHolder() {
        }
    }
}
