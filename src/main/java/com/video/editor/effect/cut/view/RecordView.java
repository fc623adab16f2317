/*
 * Holds a RecordListener given through setListener and nothing else; its only constructor is
 * protected.
 */
package com.video.editor.effect.cut.view;

import android.widget.FrameLayout;

public class RecordView extends FrameLayout {
    public RecordListener listener;

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    protected RecordView() {
        super(null);
    }

    public interface RecordListener {

    }
}
