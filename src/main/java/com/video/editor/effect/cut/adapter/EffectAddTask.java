/*
 * Starts a new colored effect span on the timeline if the finger press on an effect item is still
 * held when this task runs. It reads and writes the flags of the shared FingerActionHandler and
 * finds the pressed item through that handler's view holder. It then drives the EffectView: it
 * starts playback, places a zero-width cover at the current playback position, and gives
 * VideoMainActivity.addEffect a copy of the effect resource stamped with that position before the
 * buttons refresh.
 */
package com.video.editor.effect.cut.adapter;

import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.element.MvSpecialEffectRes;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.view.ColorCoverView;
import com.video.editor.effect.cut.view.EffectView;

public class EffectAddTask implements Runnable {
    public final EffectOpAdapter.EffectViewHolder.FingerActionHandler state;

    public EffectAddTask(EffectOpAdapter.EffectViewHolder.FingerActionHandler state) {
        this.state = state;
    }

    @Override
    public void run() {
        // The press is marked handled before the release check, so the flag is set even when the
        // task then exits early.
        state.handled = true;
        if (state.released) {
            return;
        }
        if (state.holder.owner.listener != null && state.holder.owner.resList != null) {
            int index = state.holder.getAdapterPosition();
            // The adapter position can be stale after the list changes; a position past the end of
            // the effect list ends the task here.
            if (index >= state.holder.owner.resList.effects.size()) return;
            EffectOpAdapter.EffectSelectListener listener = state.holder.owner.listener;
            MvSpecialEffectRes item = state.holder.owner.resList.getEffect(index);

            // The listener must be an EffectView, or this cast fails.
            EffectView eListener = (EffectView) listener;
            if (eListener.player == null || item == null) return;

            int coverCount = eListener.coverView.getCovers().size();
            if (!eListener.player.isTicking()) {
                eListener.player.startPlayback();
            }
            int color;
            // A negative position takes the accent color; other positions cycle through the color
            // array, e.g. index 7 with five colors picks entry 2.
            if (index < 0) {
                color = eListener.getResources().getColor(R.color.colorAccent);
            } else {
                int[] magic = eListener.getResources().getIntArray(R.array.magic_color);
                color = magic[index % magic.length];
            }
            eListener.selectedCover = new ColorCoverView.Cover(color);
            // The start is in pixels: the view's start offset plus the playback position converted
            // at VPAdapter's shared timeline scale.
            eListener.selectedCover.start = eListener.startOffset
                    + VPAdapter.timeToPixels(eListener.player.position);

            if (eListener.coverView != null) {
                // pixelsToTime truncates, so a gap under 1 ms counts as 0, and an overlap gives a
                // negative value; neither case snaps.
                ColorCoverView.Cover lastCover = eListener.coverView.getLastCover();
                // snap to the end of the previous cover when the gap is at most 100 ms
                if (lastCover != null
                        && VPAdapter.pixelsToTime(
                        eListener.selectedCover.start - lastCover.end) <= 100
                        && VPAdapter.pixelsToTime(
                        eListener.selectedCover.start - lastCover.end) > 0) {
                    eListener.selectedCover.start = lastCover.end;
                }
                // The new cover begins with zero width, and the extra covers are cleared before it
                // is appended and the view redraws.
                eListener.selectedCover.end = eListener.selectedCover.start;
                eListener.coverView.extraCovers.clear();
                eListener.coverView.covers.add(eListener.selectedCover);
                eListener.coverView.invalidate();
            }

            eListener.post(eListener.progressRunnable);

            // The item is copied field by field, so overwriting startTime below leaves the list's
            // own item unchanged.
            MvSpecialEffectRes resp = new MvSpecialEffectRes();
            resp.id = item.id;
            resp.label = item.label;
            resp.name = item.name;
            resp.className = item.className;
            resp.startTime = item.startTime;
            resp.endTime = item.endTime;
            resp.offsetX = item.offsetX;
            resp.offsetY = item.offsetY;
            resp.rotation = item.rotation;
            resp.scale = item.scale;
            resp.layer = item.layer;
            resp.frameIndex = item.frameIndex;
            resp.tag = item.tag;
            resp.classType = item.classType;
            eListener.effectRes = resp;
            eListener.effectRes.startTime = eListener.player.position;

            if (eListener.listener != null) {
                ((VideoMainActivity) eListener.listener).addEffect(eListener.effectRes);
            }

            eListener.updateButtons();
        }
    }
}
