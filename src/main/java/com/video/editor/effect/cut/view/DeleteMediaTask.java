/*
 * Deletes the media selected in SingleView from the activity, unless it is the last one left.
 * Deletion needs the item in both the activity's list and its playback list. It then rebuilds the
 * preview list's adapter from the shortened list and posts RemoveMediaRunnable to run after the
 * current UI work.
 */
package com.video.editor.effect.cut.view;

import android.widget.Toast;

import app.editor.RemoveMediaRunnable;
import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.adapter.VPAdapter;
import com.video.editor.effect.cut.play.BaseMedia;

public class DeleteMediaTask implements Runnable {

    public final SingleView singleView;

    public DeleteMediaTask(SingleView singleView) {
        this.singleView = singleView;
    }

    @Override
    public void run() {
        if (singleView.listener == null || singleView.selectedIndex < 0 ||
                singleView.selectedIndex >= singleView.mediaList.size()) {
            return;
        }

        SingleView.SingleListener listener = singleView.listener;
        BaseMedia target = singleView.mediaList.get(singleView.selectedIndex);
        VideoMainActivity activity = (VideoMainActivity) listener;
        if (target == null) {
            return;
        }

        // At least one media item is always kept; a toast is shown instead of deleting it.
        if (activity.mediaList.size() == 1) {
            Toast.makeText(activity, "can not delete media any more", Toast.LENGTH_SHORT).show();
        } else {
            int startIndex = activity.mediaList.indexOf(target);
            int endIndex = activity.playback.mediaList.indexOf(target);
            // indexOf returns -1 when the item is absent, so nothing changes unless both lists
            // hold the target.
            if (startIndex >= 0 && endIndex >= 0) {
                activity.mediaList.remove(target);
                // The preview list scrolls back to the start and gets a new adapter built from the
                // already shortened list, so its positions match the remaining items.
                activity.previewList.scrollToPosition(0);
                activity.resetScroll();
                VPAdapter adapter = new VPAdapter(activity.mediaList);
                adapter.listener = activity;
                activity.previewList.setAdapter(adapter);
                // Posting queues the runnable, so it runs after this method returns, while
                // updateOffsets below runs right away.
                activity.previewList.post(new RemoveMediaRunnable(activity, target));
                activity.updateOffsets();
            }
        }
    }
}
