/*
 * A per-item editing panel for the selected media. The constructor makes the shared SingleEdit
 * visible and inflates layout_single_m. setupEditor fills SingleEdit's operation list and, for
 * video media, shows a volume seek bar that writes back into the media. close detaches the panel,
 * hides the editor and restores the activity's tool layout and last panel. start and pause both
 * call close, so any playback start or pause dismisses the panel.
 */
package com.video.editor.effect.cut.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.adapter.SingleAdapter;
import com.video.editor.effect.cut.adapter.SingleFuncAdapter;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.play.BaseMedia;
import com.video.editor.effect.cut.play.VideoMedia;

import java.util.ArrayList;
import java.util.List;

import timeline.Playable;
import analytics.Logger;

@SuppressLint("ViewConstructor")
public class SingleView extends FrameLayout implements Playable, SingleAdapter.SelectListener, SingleFuncAdapter.FuncListener {

    public SingleListener listener;
    public SingleEdit editView;
    public SingleAdapter adapter;
    public ItemTouchHelper touchHelper;
    public List<BaseMedia> mediaList = new ArrayList<>();
    /**
     * Index into mediaList. A negative or too-large value makes setupEditor do nothing.
     */
    public int selectedIndex;

    public SingleView(@NonNull Context context, SingleEdit editView) {
        super(context);
        this.editView = editView;
        this.setClickable(true);
        if (this.editView != null) {
            if (this.editView.getVisibility() != VISIBLE) {
                this.editView.setVisibility(VISIBLE);
            }
            // Nothing is inflated when editView is null; close and setupEditor also check for null
            // before using it.
            LayoutInflater.from(context)
                    .inflate(R.layout.layout_single_m, this, true);
        }
    }


    public final void setupEditor() {
        if (editView == null) return;
        // A selection outside mediaList is treated as no media, so an empty list simply leaves the
        // editor untouched.
        BaseMedia media = (selectedIndex < 0 || selectedIndex >= mediaList.size()) ? null : mediaList.get(selectedIndex);

        if (media == null) {
            return;
        }

        SingleFuncAdapter opAdapter = new SingleFuncAdapter(this);
        RecyclerView recyclerView = editView.findViewById(R.id.single_op_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(opAdapter);

        //音量设置
        View ly_sb = editView.findViewById(R.id.se_v_p);

        if (media instanceof VideoMedia) {
            ly_sb.setVisibility(VISIBLE);
            SeekBar sb = editView.findViewById(R.id.single_e_sb);
            // The volume is shown as a percentage, so a volume of 0.8 sets progress 80.
            sb.setProgress((int) (((VideoMedia) media).volume * 100));

            sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    ((VideoMedia) media).setVolume((float) seekBar.getProgress() / seekBar.getMax());
                    if (adapter != null) {
                        adapter.notifyItemChanged(selectedIndex);
                    }
                }
            });


        } else {
            ly_sb.setVisibility(GONE);
        }
    }

    public void close() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (editView != null) {
            editView.setVisibility(GONE);
        }
        if (listener != null) {
            ((VideoMainActivity) listener).singleView = null;
            ViewGroup menu = ((VideoMainActivity) listener).fullToolLayout;
            if (menu != null) {
                menu.setVisibility(VISIBLE);
            }
            ((VideoMainActivity) listener).showPanel(((VideoMainActivity) listener).lastPanel);
            // The overlay is cleared only if it is still a SingleView, so an overlay that has
            // replaced this one is left in place.
            if (((VideoMainActivity) listener).activeOverlay instanceof SingleView) {
                ((VideoMainActivity) listener).activeOverlay = null;
            }
        }
    }

    public void setListener(SingleListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        close();
    }

    @Override
    public void pause() {
        close();
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    /**
     * Exceptions from logging are printed and swallowed, so a logging failure cannot break the
     * caller.
     */
    public void log(String s) {
        try {
            Logger.log("MainFunc", "SINGLE", s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface SingleListener {

    }
}
