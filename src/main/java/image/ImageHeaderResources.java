/*
 * Bundles the image header parsers and their registry with an ArrayPool and a ContentResolver so
 * they can be passed around as one object; it only stores them. The static b_2 instance is created
 * once when the class loads and is shared by all users of the class.
 */
package image;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.provider.ImageHeaderParserRegistry;

import java.util.List;

public class ImageHeaderResources {
    public static final com.blankj.utilcode.util.b_2 sharedUtil = new com.blankj.utilcode.util.b_2();
    public final ImageHeaderParserRegistry headerParser;
    public final ArrayPool arrayPool;
    public final ContentResolver contentResolver;
    public final List<ImageHeaderParser> parsers;

    public ImageHeaderResources(List<ImageHeaderParser> parsers, ImageHeaderParserRegistry headerParser, ArrayPool arrayPool, ContentResolver contentResolver) {
        this.headerParser = headerParser;
        this.arrayPool = arrayPool;
        this.contentResolver = contentResolver;
        this.parsers = parsers;
    }
}
