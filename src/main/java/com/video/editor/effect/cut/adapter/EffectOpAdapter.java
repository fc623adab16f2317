/*
 * Lists the special effects of an EffectCatalog as rounded thumbnails with names, loaded from the
 * app's assets. Each thumbnail gets a FingerActionHandler. When the finger lifts after a press
 * that was already handled, the handler ends the effect being recorded on the EffectView set as
 * listener: playback is finished, the selected cover is closed, progress callbacks are removed and
 * the effect's end time is set to the player position.
 */
package com.video.editor.effect.cut.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.video.editor.effect.cut.element.MvSpecialEffectRes;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.view.ColorCoverView;
import com.video.editor.effect.cut.view.EffectItemImageView;
import com.video.editor.effect.cut.view.EffectView;

import app.particle.EffectCatalog;

import editor.playback.PlaybackController;

public class EffectOpAdapter extends RecyclerView.Adapter {
    public EffectSelectListener listener;
    public Context context;
    public EffectCatalog resList;

    public interface EffectSelectListener {

    }

    public EffectOpAdapter(Context c) {
        context = c;
        resList = new EffectCatalog();
    }

    @Override
    public int getItemCount() {
        // A null catalog counts as an empty list.
        return (resList != null ? resList.effects.size() : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EffectViewHolder h = (EffectViewHolder) holder;
        // getEffect may return null; such a row keeps whatever thumbnail and name its recycled
        // views last showed.
        MvSpecialEffectRes effect = resList.getEffect(position);
        if (effect != null) {
            Glide.with(context).load("file:///android_asset/" + effect.label)
                    .apply(RequestOptions.bitmapTransform(
                            new RoundedCorners(com.blankj.utilcode.util.b_2.b(h.thumbView.getContext(), 4.0F))))
                    .into(h.thumbView);
            h.nameView.setText(effect.name);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EffectViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_effect_item, parent, false));
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder {
        public EffectItemImageView thumbView;
        public TextView nameView;
        public final EffectOpAdapter owner = EffectOpAdapter.this;

        public EffectViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.effect_img);
            nameView = itemView.findViewById(R.id.effect_name);
            thumbView.setFingerAction(new FingerActionHandler());
        }

        /**
         * Press state of one effect button: released is set when the finger lifts, handled when
         * EffectAddTask has run for the press.
         */
        public class FingerActionHandler implements EffectItemImageView.FingerActionListener {
            public boolean released = false;
            public boolean handled = false;
            public final EffectViewHolder holder = EffectViewHolder.this;
            public final View view = itemView;

                @Override
                public void onAction() {
                    // released is set on every lift, whether or not the press was handled.
                    released = true;
                    EffectSelectListener l = listener;
                    if (l != null) {
                        if (handled) {
                            // The listener is cast to EffectView, so only an EffectView can be set
                            // as listener for this path.
                            EffectView v = (EffectView) l;
                            PlaybackController playback = v.player;
                            if (playback != null) {
                                playback.finishPlayback();
                            }
                            View coverView = v.coverView;
                            if (coverView != null) {
                                ColorCoverView.Cover cover = v.selectedCover;
                                if (cover != null) {
                                    float start = cover.start;
                                    // give an empty cover a minimal visible length
                                    if (start == cover.end) {
                                        // For example, a cover that starts and ends at 120 becomes
                                        // 120 to 130, and the cover view is redrawn to show it.
                                        cover.end = start + 10.0F;
                                        coverView.invalidate();
                                    }
                                }
                            }
                            // Pending progress updates are stopped before the selection and the
                            // current effect are cleared.
                            v.removeCallbacks(v.progressRunnable);
                            v.selectedCover = null;
                            MvSpecialEffectRes current = v.effectRes;
                            if (current != null) {
                                // The effect ends at the player position when the finger lifts,
                                // and effectRes is cleared so this effect is not ended a second
                                // time.
                                current.endTime = v.player.position;
                                v.effectRes = null;
                            }
                        }
                    }
                    // Reset on every lift, so a later release only ends an effect if its own press
                    // was handled.
                    handled = false;
                }
        }
    }

}
