/*
 * Builds a content uri by appending the current row's _ID to the external images or video
 * collection. A cursor without an _ID column makes getColumnIndexOrThrow throw
 * IllegalArgumentException.
 */
package app.media;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Content uris of the media-store row a cursor stands on.
 */
public class CursorUris {
    public static Uri imageUri(Cursor cursor) {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)));
    }

    public static Uri videoUri(Cursor cursor) {
        return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)));
    }
}
