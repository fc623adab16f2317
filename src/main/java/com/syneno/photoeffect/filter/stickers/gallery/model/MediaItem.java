package com.syneno.photoeffect.filter.stickers.gallery.model;

import android.net.Uri;

import java.util.Objects;

/**
 * One picked media file: its type (1 image, 2 video) and uri. Two items are equal when both match.
 */
public class MediaItem {
    public final int mediaType;
    public final Uri uri;

    public MediaItem(int mediaType, Uri uri) {
        this.mediaType = mediaType;
        this.uri = uri;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MediaItem)) {
            return false;
        }
        MediaItem other = (MediaItem) o;
        return mediaType == other.mediaType && Objects.equals(uri, other.uri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mediaType, uri);
    }
}
