package com.video.editor.effect.cut.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.adapter.BgAdapter;
import com.video.editor.effect.cut.mainvideo.R;

/**
 * Background panel: a row of colour swatches. A swatch fills the space around the fitted frame
 * with its colour; tapping the chosen swatch again, or cancel, goes back to the blurred frame.
 */
public class BgView extends FrameLayout implements BgAdapter.BgSelectListener {
    /** The screen the panel belongs to. */
    public interface BgListener {
    }

    public BgListener listener;
    public BgAdapter adapter;
    /** The confirm button; the editor's save button clicks it while the panel is open. */
    public View sureButton;
    /** Colour the panel was opened with; 0 is the blurred frame. */
    public final int startColor;

    public BgView(@NonNull Context context, int color) {
        super(context);
        startColor = color;
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.layout_bg_color, this, true);
        RecyclerView list = findViewById(R.id.bg_list);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new BgAdapter(color);
        adapter.listener = this;
        list.setAdapter(adapter);
        findViewById(R.id.scale_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                applyBackgroundColor(startColor);
                close();
            }
        });
        sureButton = findViewById(R.id.scale_sure);
        sureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
    }

    public void setListener(BgListener listener) {
        this.listener = listener;
    }

    /** Sets the preview's background: an ARGB colour, or 0 for the blurred frame. */
    public void applyBackgroundColor(int color) {
        if (listener instanceof VideoMainActivity && ((VideoMainActivity) listener).renderer != null) {
            ((VideoMainActivity) listener).renderer.setBackgroundColor(color);
        }
    }

    /** Detaches the panel and shows the tool bar again. */
    public void close() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (listener instanceof VideoMainActivity) {
            VideoMainActivity activity = (VideoMainActivity) listener;
            activity.bgView = null;
            if (activity.fullToolLayout != null) {
                activity.fullToolLayout.setVisibility(VISIBLE);
            }
        }
    }
}
