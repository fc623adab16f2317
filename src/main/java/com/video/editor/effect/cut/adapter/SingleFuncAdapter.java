/*
 * Renders a fixed toolbar with one equal-width cell for each SINGLEFUNC operation and turns a tap
 * into work on the SingleView clip editor. Each tap posts one or two Runnables to the SingleView's
 * message queue, where they run in posting order on the UI thread, and then logs the operation.
 * For trim, copy, crop and delete, the first Runnable of the pair therefore runs before the
 * second.
 */
package com.video.editor.effect.cut.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.view.SingleView;
import com.video.editor.effect.cut.view.DeleteMediaTask;
import com.video.editor.effect.cut.view.ShowClipViewTask;
import com.video.editor.effect.cut.view.ApplyMediaPairTask;
import com.video.editor.effect.cut.view.ShowCropRunnable;
import com.video.editor.effect.cut.view.FlipMediaRunnable;
import com.video.editor.effect.cut.view.RotateMediaRunnable;

import action.TrimRunnable;
import action.CopyRunnable;
import action.PrepareCropRunnable;
import action.PrepareDeleteRunnable;

public class SingleFuncAdapter extends RecyclerView.Adapter {
    /**
     * Cells follow the enum's declaration order, so reordering the constants reorders the toolbar.
     */
    public SINGLEFUNC[] funcs = SINGLEFUNC.values();

    public enum SINGLEFUNC {
        TRIM("TRIM", R.drawable.ic_editor_trim),
        COPY("COPY", R.drawable.ic_editor_copy),
        CROP("CROP", R.drawable.ic_editor_crop),
        FLIP("FLIP", R.drawable.ic_editor_flip),
        ROTATE("ROTATE", R.drawable.ic_editor_rotate),
        DELETE("DELETE", R.drawable.ic_editor_delete);
        /**
         * The label text comes from this field, not from Enum.name(). Each constant passes its own
         * name here, so the two match.
         */
        private String name;
        private int resId;

        SINGLEFUNC(String name, int resId) {
            this.name = name;
            this.resId = resId;
        }
    }

    public interface FuncListener {
    }

    /**
     * Set only in the constructor; the click handler casts it to SingleView, so it must be one.
     */
    public FuncListener listener;

    public SingleFuncAdapter(FuncListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return funcs.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FuncViewHolder dataViewHolder = (FuncViewHolder) holder;

        if (position >= 0 && position < funcs.length) {
            dataViewHolder.name.setText(funcs[position].name);
            dataViewHolder.icon.setImageResource(funcs[position].resId);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_main_func, parent, false);
        // The cell width is the value of that call divided by 6, one share per constant. Integer
        // division drops the remainder, e.g. 1085 gives 180-pixel cells and leaves 5 pixels
        // unused.
        return new FuncViewHolder(itemView, com.blankj.utilcode.util.b_2.f(parent.getContext()) / 6);
    }


    public class FuncViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public FuncViewHolder(@NonNull View itemView, int width) {
            super(itemView);
            // The fixed width with full parent height replaces the layout params inflated from the
            // layout's root.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(width,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            icon = itemView.findViewById(R.id.main_func_icon);
            name = itemView.findViewById(R.id.main_func_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = getAdapterPosition();
                    // Taps that give NO_POSITION during layout changes, or that arrive without a
                    // listener, do nothing.
                    if (i >= 0 && i < funcs.length && listener != null) {
                        SingleView listener = (SingleView) SingleFuncAdapter.this.listener;
                        switch (funcs[i]) {
                            case TRIM:
                                // Posting defers the work until after this click returns, and the
                                // second Runnable of each pair is queued behind the first.
                                listener.post(new TrimRunnable(listener));
                                listener.post(new ShowClipViewTask(listener));
                                listener.log("trim");
                                break;
                            case COPY:
                                listener.post(new CopyRunnable(listener));
                                listener.post(new ApplyMediaPairTask(listener));
                                listener.log("copy");
                                break;
                            case CROP:
                                listener.post(new PrepareCropRunnable(listener));
                                listener.post(new ShowCropRunnable(listener));
                                listener.log("CROP");
                                break;
                            case FLIP:
                                listener.post(new FlipMediaRunnable(listener));
                                listener.log("FLIP");
                                break;
                            case ROTATE:
                                listener.post(new RotateMediaRunnable(listener));
                                listener.log("ROTATE");
                                break;
                            case DELETE:
                                listener.post(new PrepareDeleteRunnable(listener));
                                listener.post(new DeleteMediaTask(listener));
                                listener.log("DELETE");
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
    }
}
