package app.loader;

import android.database.Cursor;

import androidx.loader.app.LoaderManager;

import com.syneno.photoeffect.filter.stickers.gallery.model.GalleryPageModelImpl;

import app.gallery.GalleryHost;

/**
 * Ties a gallery page to the model whose loader fills it.
 */
public class LoaderHelper {
    public final GalleryHost host;
    public final LoaderManager.LoaderCallbacks<Cursor> model;

    public LoaderHelper(GalleryHost host) {
        this.host = host;
        this.model = new GalleryPageModelImpl(host);
    }
}
