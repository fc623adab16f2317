/*
 * Handles a tap on an effect tile. It debounces the tap, moves the selection highlight to the
 * tapped holder, and then either starts downloading an online effect that is not yet on disk or
 * hands the chosen effect to the activity to apply. The adapter holds the shared state: last tap
 * time, selected holder and position. The activity is reached through the adapter's click
 * callback.
 */
package app.cut.mask;

import android.view.View;
import android.widget.TextView;

import com.video.editor.effect.cut.effectnew.resmanager.EffectOnlineRes;
import com.video.editor.effect.cut.effectnew.resmanager.EffectRes;
import com.video.editor.effect.cut.effectnew.ui.EffectAdapterListener;
import com.video.editor.effect.cut.effectnew.ui.EffectRecyclerAdapter;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.view.VideoSaveProgressView;

public final class EffectItemClickListener implements View.OnClickListener {

    public final EffectRecyclerAdapter.ItemViewHolder holder;

    public EffectItemClickListener(EffectRecyclerAdapter.ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        EffectRecyclerAdapter.ItemViewHolder holder2 = this.holder;
        long now = System.currentTimeMillis();
        EffectRecyclerAdapter adapter = holder2.adapter;
        // ignore taps that come within 300 ms of the previous one
        if (now - adapter.lastTapTime > 300L) {
            adapter.lastTapTime = now;
            int adapterPosition = holder2.getAdapterPosition();
            // A negative position means the holder is not bound to a row, so the tap is dropped
            // before the effect list is indexed.
            if (adapterPosition < 0) return;
            EffectRes effectRes = adapter.effectManager.getEffectGroupResForSimple().get(adapterPosition);
            EffectRecyclerAdapter.ItemViewHolder selectedHolder = adapter.selectedHolder;
            if (selectedHolder != null) {
                selectedHolder.maskView.setVisibility(View.INVISIBLE);
            }

            adapter.selectedHolder = holder2;
            holder2.maskView.setVisibility(View.VISIBLE);
            adapter.selectedPosition = adapterPosition;
            if (adapter.clickCallback != null) {
                EffectAdapterListener listener = (EffectAdapterListener) adapter.clickCallback;
                // The highlight has already moved here even when the download branch returns, but
                // selectedRes stays unchanged until the effect is on disk.
                if (effectRes != null && effectRes.isOnlineRes()) {
                    // online effect not yet on disk: start the download and show its progress
                    if (!((EffectOnlineRes) effectRes).isDownloaded()) {
                        listener.activity.downloadingRes = (EffectOnlineRes) effectRes;
                        listener.activity.downloadingRes.downloadRes(listener.activity, 1);
                        listener.activity.findViewById(R.id.download_progressBar).setVisibility(View.VISIBLE);
                        ((VideoSaveProgressView) listener.activity.findViewById(R.id.progress_bar_dl)).setCurrent(0);
                        ((TextView) listener.activity.findViewById(R.id.down_progree)).setText("0%");
                        return;
                    }
                }

                if (effectRes == null) {
                    listener.activity.selectedRes = null;
                    return;
                }

                // While the activity is busy, the tap only moves the highlight; the effect is
                // neither selected nor applied.
                if (!listener.activity.isBusy) {
                    listener.activity.selectedRes = effectRes;
                    listener.activity.applyEffect();
                }
            }
        }
    }
}
