/*
 * Callback that receives a picked color value together with the view that reported it.
 */
package lannevio;

import android.view.View;

public interface OnColorClickListener {
    void onColorClick(int i, View view);
}
