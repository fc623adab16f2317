package com.syneno.photoeffect.filter.stickers.gallery.model;

/**
 * What the gallery may pick: several photos, several videos.
 */
public class MediaOptions {
    public boolean canSelectMultiplePhoto;
    public boolean canSelectMultipleVideo;
}
