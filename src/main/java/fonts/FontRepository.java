package fonts;

import android.content.Context;

import com.video.editor.effect.cut.utils.base.MvBaseRes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The fonts of the text tool: every font file in the assets folder "fonts", by name. */
public class FontRepository {

    public Context context;
    public final List<FontItem> items = new ArrayList<>();
    /** The same list as items. */
    public final List<FontItem> fonts = items;

    public FontRepository(Context context) {
        this.context = context;
        String[] names;
        try {
            names = context.getAssets().list("fonts");
        } catch (IOException e) {
            names = new String[0];
        }
        Arrays.sort(names);
        for (String fileName : names) {
            FontItem item = new FontItem();
            item.name = fileName.substring(0, fileName.lastIndexOf('.') > 0 ? fileName.lastIndexOf('.') : fileName.length());
            item.filePath = "fonts/" + fileName;
            item.locationType = MvBaseRes.LocationType.ASSERT;
            items.add(item);
        }
    }

    /** The font at index. */
    public FontItem getFont(int index) {
        return items.get(index);
    }

    /** The font at index, or null past the end of the list. */
    public FontItem getFontItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }
}
