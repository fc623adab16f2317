package com.syneno.photoeffect.filter.stickers.gallery.model;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.loader.app.LoaderManager;

import com.syneno.photoeffect.filter.stickers.gallery.view.GalleryPager;

import app.gallery.GalleryCursorAdapter;
import app.gallery.GalleryHost;

/**
 * Loads one gallery page's media from MediaStore and shows the rows in the page's grid.
 */
public class GalleryPageModelImpl implements LoaderManager.LoaderCallbacks<Cursor> {
    public final GalleryHost pageView;
    /** Loader id of a folder query; the all-images query uses 0. */
    public int loaderId = 1;

    public GalleryPageModelImpl(GalleryHost pageView) {
        this.pageView = pageView;
    }

    /** Queries the uri, projection and selection that the page put into the bundle, newest first. */
    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = Uri.parse(args.getString("loader_extra_uri"));
        return new CursorLoader(pageView.getActivity(), uri, args.getStringArray("loader_extra_project"),
                args.getString("loader_extra_loader_where"), null, "date_added DESC");
    }

    /** Puts the rows into the page's adapter, making it on the first load. */
    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        GalleryPager pager = (GalleryPager) pageView;
        if (pager.selector == null) {
            pager.selector = new GalleryCursorAdapter(pager.getActivity(), cursor, 0, pager.mediaType, pager.mediaOptions);
            pager.gridView.setAdapter(pager.selector);
        } else {
            pager.selector.swapCursor(cursor);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        GalleryPager pager = (GalleryPager) pageView;
        if (pager.selector != null) {
            pager.selector.swapCursor(null);
        }
    }
}
