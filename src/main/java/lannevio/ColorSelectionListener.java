/*
 * Passes a gallery selection on to the gallery's listeners. The selected position is mapped to a
 * palette color and given to the pick listener, then to the click listener together with the
 * gallery view. A null listener is skipped.
 */
package lannevio;

import android.view.View;
import android.widget.AdapterView;

import com.video.editor.effect.cut.utils.bg.MvColorGalleryView;

public class ColorSelectionListener implements AdapterView.OnItemSelectedListener {
    public final MvColorGalleryView gallery;

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    public ColorSelectionListener(MvColorGalleryView mvLanneVioView) {
        this.gallery = mvLanneVioView;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // Listeners are read from the gallery on each selection, so listeners set later still
        // receive events.
        ColorPickListener colorPickListener = this.gallery.colorPickListener;
        if (colorPickListener != null) {
            colorPickListener.onColorPicked(ColorPalette.getColor(i));
        }
        OnColorClickListener onColorClickListener = this.gallery.colorClickListener;
        if (onColorClickListener != null) {
            onColorClickListener.onColorClick(ColorPalette.getColor(i), this.gallery);
        }
    }
}
