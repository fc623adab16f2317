/*
 * Builds the row of main editing tools, one cell per MAINFUNC value in declaration order, each
 * showing that value's string and icon. A tap goes to the listener, which must be the
 * VideoMainActivity. Frame, background, filter and effect panels are created when absent or
 * detached, pinned to the bottom of the activity's root layout with the full tool layout hidden,
 * and then showPanel is called with a key for the tool. Text and GIF taps first check a limit of
 * three items at the current playback position. All state these steps read and write lives on the
 * activity.
 */
package com.video.editor.effect.cut.adapter;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.lib.text.MvInstaTextView3;
import com.video.editor.effect.cut.lib.text.MvTextDrawer;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.material.MaterialActivity;
import com.video.editor.effect.cut.play.BaseMedia;
import com.video.editor.effect.cut.view.BgView;
import com.video.editor.effect.cut.view.EffectView;
import com.video.editor.effect.cut.view.FilterView;
import com.video.editor.effect.cut.view.FrameView;
import com.video.editor.effect.cut.view.RedoClickListener;
import com.video.editor.effect.cut.view.UndoClickListener;

import app.editor.EditorApplication;
import editor.EffectTipTask;
import app.particle.CoverHolder;
import app.particle.EffectStore;
import app.resource.EventTracker;
import app.text.DrawerApplyRunnable;
import app.text.SurfaceShowRunnable;

import editor.playback.PlaybackController;

import java.util.List;

public class MainFuncAdapter extends RecyclerView.Adapter {
    /**
     * Holds every MAINFUNC value; the array index equals the adapter position.
     */
    public MAINFUNC[] funcs;
    public MainFuncListener listener;

    public MainFuncAdapter(MainFuncListener listener) {
        funcs = MAINFUNC.values();
        this.listener = listener;
    }

    /**
     * Declaration order is the on-screen order, so reordering constants moves buttons; name holds
     * a string resource id and resId a drawable resource id.
     */
    public enum MAINFUNC {
        FRAME(R.string.txt_edit_frame, R.drawable.ic_edit_frame),
        EDIT(R.string.txt_edit_edit, R.drawable.ic_edit_edit),
        BACKGROUND(R.string.txt_edit_background, R.drawable.ic_edit_background),
        MUSIC(R.string.txt_edit_music, R.drawable.ic_edit_music),
        FILTER(R.string.txt_edit_filter, R.drawable.ic_edit_filter),
        EFFECT(R.string.txt_edit_effect, R.drawable.ic_edit_effects),
        STICKER(R.string.txt_edit_sticker, R.drawable.ic_edit_stickers),
        GIF(R.string.txt_edit_gif, R.drawable.ic_edit_gif),
        TEXT(R.string.txt_edit_text, R.drawable.ic_edit_text),;

        private int name;
        private int resId;

        MAINFUNC(int name, int resId) {
            this.name = name;
            this.resId = resId;
        }
    }

    public interface MainFuncListener {

    }

    @Override
    public int getItemCount() {
        return funcs.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MainFuncViewHolder h = (MainFuncViewHolder) holder;
        // Positions outside funcs leave the recycled views as they were.
        if (position >= 0 && position < funcs.length) {
            // The enum fields are resource ids, so setText and setImageResource resolve them from
            // the app's resources.
            h.nameView.setText(funcs[position].name);
            h.iconView.setImageResource(funcs[position].resId);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // six items fill the screen width
        return new MainFuncViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_main_func, parent, false), com.blankj.utilcode.util.b_2.f(parent.getContext()) / 6);
    }

    public class MainFuncViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public View newIndicator;

        /**
         * itemW is set as the cell width on new LayoutParams, replacing the width from the
         * inflated layout; the height matches the parent.
         */
        public MainFuncViewHolder(@NonNull View itemView, int itemW) {
            super(itemView);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(itemW, RecyclerView.LayoutParams.MATCH_PARENT);
            itemView.setLayoutParams(lp);
            iconView = itemView.findViewById(R.id.main_func_icon);
            nameView = itemView.findViewById(R.id.main_func_name);
            newIndicator = itemView.findViewById(R.id.fun_new_indi);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainFuncListener l;
                    int pos = getAdapterPosition();
                    // NO_POSITION (-1) or a missing listener makes the tap do nothing.
                    if (pos >= 0 && pos < funcs.length && (l = listener) != null) {
                        MAINFUNC func = funcs[pos];
                        // The listener is cast to VideoMainActivity, and every case below reads
                        // and writes that activity's fields directly.
                        VideoMainActivity v2 = (VideoMainActivity) l;
                        switch (func) {
                            case FRAME:
                                // getParent() == null also covers a panel that was removed from
                                // the layout, and a fresh panel then replaces it; an attached
                                // panel is reused and only showPanel runs.
                                if (v2.frameView == null || v2.frameView.getParent() == null) {
                                    // The frame panel is built with the activity's previewScale
                                    // and reports back to the activity.
                                    v2.frameView = new FrameView(v2, v2.previewScale);
                                    v2.frameView.setListener(v2);
                                    // generateViewId gives each new panel a unique id, which
                                    // ConstraintLayout needs for its children.
                                    v2.frameView.setId(View.generateViewId());
                                    ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                                    // Only bottomToBottom is set, so the panel spans the full
                                    // width and sits at the bottom of rootLayout at its own
                                    // height.
                                    layoutParams2.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                                    v2.rootLayout.addView(v2.frameView, layoutParams2);
                                    // fullToolLayout is hidden only when a panel is newly added.
                                    if (v2.fullToolLayout != null) {
                                        v2.fullToolLayout.setVisibility(View.GONE);
                                    }
                                }
                                // showPanel runs after the create-or-reuse step whether or not a
                                // new panel was built.
                                v2.showPanel("frame");
                                break;
                            case EDIT:
                                v2.showSingleEdit(0);
                                v2.showPanel("edit");
                                break;
                            case BACKGROUND:
                                // Same create-or-reuse steps as the frame panel, here for the
                                // background panel.
                                if (v2.bgView == null || v2.bgView.getParent() == null) {
                                    v2.bgView = new BgView(v2, 0);
                                    v2.bgView.setListener(v2);
                                    v2.bgView.setId(View.generateViewId());
                                    ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                                    layoutParams2.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                                    v2.rootLayout.addView(v2.bgView, layoutParams2);
                                    if (v2.fullToolLayout != null) {
                                        v2.fullToolLayout.setVisibility(View.GONE);
                                    }
                                }
                                v2.showPanel("bg");
                                //open bg view
                                break;
                            case FILTER:
                                if (v2.filterView == null || v2.filterView.getParent() == null) {
                                    // Without playback no filter panel is built, but
                                    // showPanel("filter") below still runs.
                                    if (v2.playback != null) {
                                        // The current media is captured before playback is stopped
                                        // and is passed to the new FilterView.
                                        BaseMedia currentMedia = v2.playback.getCurrentMedia();
                                        v2.playback.stop(false);
                                        v2.filterView = new FilterView(v2, currentMedia);
                                        v2.filterView.setListener(v2);
                                        FilterView filterView = v2.filterView;
                                        v2.filterView = filterView;
                                        List<BaseMedia> list = v2.mediaList;
                                        // the filter panel previews with its own playback over the same media
                                        if (filterView.listener != null && list != null && list.size() != 0) {
                                            // The new controller is stored on
                                            // filterView.filterPlayback, attached to the host and
                                            // then given the host's media list, in that order;
                                            // with no media or no listener the panel gets no
                                            // playback of its own.
                                            PlaybackController filterPlayback = filterView.filterPlayback = new PlaybackController(filterView);
                                            VideoMainActivity host = (VideoMainActivity) filterView.listener;
                                            host.attachPlayback(filterPlayback);
                                            filterView.filterPlayback.setMediaList(list);
                                        }
                                        v2.filterView.setId(View.generateViewId());
                                        ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                                        layoutParams2.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                                        v2.rootLayout.addView(v2.filterView, layoutParams2);
                                        if (v2.fullToolLayout != null) {
                                            v2.fullToolLayout.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                v2.showPanel("filter");
                                //open filter view
                                break;
                            case GIF:
                                // The GIF picker is only considered when no sticker bar is
                                // attached and playback exists.
                                if (v2.stickerBar == null || v2.stickerBar.getParent() == null) {
                                    if (v2.playback != null) {
                                        // With no sticker panel the limit is not checked;
                                        // otherwise 2 items at the current position allow another,
                                        // while 3 show the toast.
                                        if (v2.stickerPanel == null || v2.stickerPanel.countItemsAt(v2.playback.position) < 3) {
                                            // Playback is finished before the app leaves for
                                            // MaterialActivity, which is opened on material page
                                            // 1.
                                            if (v2.playback.isTicking()) {
                                                v2.playback.finishPlayback();
                                            }
                                            v2.startActivity(new Intent(v2, MaterialActivity.class)
                                                    .putExtra("material_page", 1));
                                        } else {
                                            Toast.makeText(v2, "Cannot add more than 3 items in one position", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                                v2.showPanel("gif");
                                break;
                            case EFFECT:
                                // Same create-or-reuse check as the other panels; an effect panel
                                // is only built when playback exists.
                                if (v2.effectView == null || v2.effectView.getParent() == null) {
                                    if (v2.playback != null) {
                                        if (v2.playback.isTicking()) {
                                            v2.playback.finishPlayback();
                                        }
                                        // coverHolder and effectStore are created once and kept on
                                        // the activity, so each new EffectView receives the same
                                        // instances as the one before it.
                                        if (v2.coverHolder == null) {
                                            v2.coverHolder = new CoverHolder();
                                        }
                                        if (v2.effectStore == null) {
                                            v2.effectStore = new EffectStore();
                                        }
                                        // The panel shares the activity's playback and media list
                                        // and also receives its anchorX and scrollOffset.
                                        v2.effectView = new EffectView(v2, v2.anchorX, v2.mediaList, v2.playback, v2.scrollOffset, v2.coverHolder, v2.effectStore);
                                        v2.effectView.setListener(v2);
                                        v2.effectView.setId(View.generateViewId());
                                        ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                                        layoutParams2.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                                        v2.rootLayout.addView(v2.effectView, layoutParams2);
                                        if (v2.fullToolLayout != null) {
                                            v2.fullToolLayout.setVisibility(View.GONE);
                                        }
                                        // Undo and redo are only wired when effectOpView exists,
                                        // and that toolbar is made visible first.
                                        if (v2.effectOpView != null) {
                                            v2.effectOpView.setVisibility(View.VISIBLE);
                                            EffectView effectView = v2.effectView;
                                            View toolbar = v2.effectOpView;
                                            // wire the toolbar's undo / redo buttons to the effect view
                                            if (toolbar != null) {
                                                effectView.undoView = toolbar.findViewById(R.id.effect_undo);
                                                effectView.redoView = toolbar.findViewById(R.id.effect_redo);
                                                // Each new effect panel gets fresh undo and redo
                                                // listeners, and updateButtons sets their starting
                                                // state.
                                                effectView.undoView.setOnClickListener(new UndoClickListener(effectView));
                                                effectView.redoView.setOnClickListener(new RedoClickListener(effectView));
                                                effectView.updateButtons();
                                            }
                                        }
                                        // show the effect tip only the first time
                                        if (TextUtils.isEmpty(EventTracker.getValue(v2, "new_ff_sp", "effect"))) {
                                            // The marker is written before the tip is posted, so
                                            // even if the tip is never shown it is not offered again.
                                            EventTracker.setValue(v2, "new_ff_sp", "effect", "effect");
                                            if (v2.effectView != null) {
                                                // The tip is posted to the effect view instead of
                                                // being run now, so it runs after the current click
                                                // has been handled.
                                                v2.effectView.post(new EffectTipTask(v2));
                                            }
                                        }
                                    }
                                }
                                v2.showPanel("effect");
                                //open effect view
                                break;
                            case STICKER:
                                // Sticker and music taps leave all setup to the activity's own
                                // methods.
                                v2.showStickerBar();
                                v2.showPanel("sticker");
                                //open sticker view
                                break;
                            case TEXT:
                                //open text view
                                PlaybackController p = v2.playback;
                                // Any ticking playback is finished first, whether or not a text
                                // ends up being added.
                                if (p != null && p.isTicking()) {
                                    v2.playback.finishPlayback();
                                }

                                PlaybackController p2 = v2.playback;
                                // With no playback or no text panel the three-item limit is
                                // skipped; otherwise 3 texts at p2.position show the toast.
                                if (p2 == null || v2.textPanel == null
                                        || v2.textPanel.countItemsAt(p2.position) < 3) {
                                    // A text is only added once a non-empty typeface list exists;
                                    // otherwise the tap asks the application to load fonts, if it
                                    // is an EditorApplication, and adds nothing.
                                    if (v2.instaTextView != null
                                            && MvInstaTextView3.getTfList() != null
                                            && MvInstaTextView3.getTfList().size() > 0) {
                                        MvInstaTextView3 instaTextView = v2.instaTextView;
                                        // new empty text drawn with the first available typeface
                                        MvTextDrawer drawer = new MvTextDrawer(instaTextView.getContext(), "");
                                        // The same first typeface is set on both paint and
                                        // outlinePaint before updateLayout runs; the text size of
                                        // 33 is applied only after it.
                                        Typeface typeface = drawer.typeface = MvInstaTextView3.getTfList().get(0);
                                        drawer.paint.setTypeface(typeface);
                                        drawer.outlinePaint.setTypeface(drawer.typeface);
                                        drawer.updateLayout();
                                        drawer.selectedIndex = 0;
                                        drawer.paint.setTextSize(33);
                                        // The edit text view is added once and reused on later
                                        // taps.
                                        if (instaTextView.editTextView == null) {
                                            instaTextView.addEditTextView();
                                        }
                                        // The two runnables are posted in this order, so
                                        // SurfaceShowRunnable runs before DrawerApplyRunnable;
                                        // selected is set right away, before either of them has
                                        // run.
                                        instaTextView.showTextView.post(new SurfaceShowRunnable(instaTextView));
                                        instaTextView.showTextView.post(new DrawerApplyRunnable(instaTextView, drawer));
                                        instaTextView.selected = true;
                                    } else {
                                        Application app = v2.getApplication();
                                        if (app instanceof EditorApplication) {
                                            ((EditorApplication) app).loadFonts();
                                        }
                                    }
                                } else {
                                    Toast.makeText(v2, "Cannot add more than 3 items in one position", Toast.LENGTH_SHORT).show();
                                }
                                // showPanel("text") runs in every outcome, including the toast and
                                // the font-loading case.
                                v2.showPanel("text");
                                break;
                            case MUSIC:
                                //open music view
                                v2.showMusicView(null);
                                v2.showPanel("music");
                                break;
                        }
                    }
                }
            });
        }
    }
}
