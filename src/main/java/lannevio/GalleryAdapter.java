/*
 * Adapter that shows one color swatch per palette entry. Each item is a bordered image view sized
 * itemWidth by itemHeight and filled with the palette color for its position. Items and ids are
 * simply their positions.
 */
package lannevio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.video.editor.effect.cut.utils.bg.MvBorderImageView;

public class GalleryAdapter extends BaseAdapter {
    public Context context;
    /**
     * Both sizes start at 0 and must be set before views are created, since only newly created
     * views get layout params.
     */
    public int itemHeight = 0;
    public int itemWidth = 0;

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return Integer.valueOf(i);
    }

    public GalleryAdapter(Context context) {
        this.context = context;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return ColorPalette.COUNT;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageView mvBorderImageView;
        if (view == null) {
            mvBorderImageView = new MvBorderImageView(this.context);
            mvBorderImageView.setLayoutParams(new Gallery.LayoutParams(this.itemWidth, this.itemHeight));
        } else {
            // A recycled view keeps its earlier layout params and only its color is reset, so a
            // later size change affects new views only.
            mvBorderImageView = (MvBorderImageView) view;
        }
        mvBorderImageView.setBackgroundColor(ColorPalette.getColor(i));
        return mvBorderImageView;
    }
}
