// Stand-in for the AppLovin SDK's obfuscated close button (com.applovin.impl.adview.n_2).
package com.applovin.impl.adview;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** A frame holding the close icon. */
public class n_2 extends FrameLayout {
    /** The close icon. */
    public final Icon r;

    public n_2(Context context) {
        super(context);
        r = new Icon(context);
        addView(r);
    }

    /** The close icon. */
    public static class Icon extends ImageView {
        public int size;

        public Icon(Context context) {
            super(context);
        }

        /** Sets the icon size in px. */
        public void b(int size) {
            this.size = size;
            setMinimumWidth(size);
            setMinimumHeight(size);
        }
    }
}
