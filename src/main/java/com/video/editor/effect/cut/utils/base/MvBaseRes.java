package com.video.editor.effect.cut.utils.base;

/**
 * Base of the resources the editor offers (stickers, fonts, effects): a name and where the
 * resource lives.
 */
public class MvBaseRes {
    /** Where a resource is read from: the app's assets or a downloaded file. */
    public enum LocationType {
        ASSERT, ONLINE
    }

    public String id;
    public String name;
    public LocationType locationType = LocationType.ASSERT;

    public MvBaseRes() {
    }
}
