package com.video.editor.effect.cut.utils.base;

/**
 * A background resource of the text editor: a named image at path.
 */
public class BgResource extends MvBaseRes {
    public String path;
}
