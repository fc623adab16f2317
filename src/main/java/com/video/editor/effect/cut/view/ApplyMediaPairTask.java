/*
 * Duplicates the media at the SingleView's selected index by handing that media and a copy of it
 * to the activity's insertMediaAfter. The listener is cast to VideoMainActivity, so any other
 * listener type throws a ClassCastException.
 */
package com.video.editor.effect.cut.view;

import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.play.BaseMedia;

public class ApplyMediaPairTask implements Runnable {

    public final SingleView singleView;

    public ApplyMediaPairTask(SingleView singleView) {
        this.singleView = singleView;
    }

    @Override
    public void run() {
        // Returns early when there is no listener or the index cannot be read, e.g. -1 or an index
        // equal to the list size, so get() below cannot throw.
        if (singleView.listener == null || singleView.selectedIndex < 0
                || singleView.selectedIndex >= singleView.mediaList.size()) {
            return;
        }

        SingleView.SingleListener listener = singleView.listener;
        BaseMedia target = singleView.mediaList.get(singleView.selectedIndex);
        // The copy of the selected media is inserted right after it.
        BaseMedia referenceArgs = singleView.mediaList.get(singleView.selectedIndex).copy();

        VideoMainActivity activity = (VideoMainActivity) listener;
        activity.insertMediaAfter(target, referenceArgs);
    }
}
