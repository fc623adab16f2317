/*
 * A crop-ratio picker panel. It inflates a horizontal list of ratios from CropAdapter and forwards
 * each ratio the adapter reports to the listener's onScaleChanged. Cancel re-applies the ratio
 * given at construction and then closes, so the preview returns to its starting ratio; confirm
 * just closes and keeps the last ratio applied. Closing detaches the panel, clears the activity's
 * frameView reference and shows fullToolLayout again. The listener is null until setListener is
 * called, so ratio changes made before then reach nobody.
 */
package com.video.editor.effect.cut.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.crop.CropAdapter;
import com.video.editor.effect.cut.mainvideo.R;

public class FrameView extends FrameLayout implements CropAdapter.CropListener {
    public RecyclerView recyclerView;
    public CropAdapter adapter;
    public View sureButton;
    /**
     * Ratio to scroll to on open and to restore on cancel. -1 means no starting ratio; the XML
     * constructors never change it.
     */
    public float position = -1;
    public FrameListener listener;

    /**
     * The ratio is stored before init runs, because init reads it to choose the item to scroll to.
     */
    public FrameView(@NonNull Context context, float position) {
        super(context);
        this.position = position;
        init(context);
    }

    @Override
    public void onCropRatioChanged(float ratio) {
        if (listener != null) {
            ((VideoMainActivity) listener).onScaleChanged(ratio);
        }
    }

    public void close() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (listener != null) {
            ((VideoMainActivity) listener).frameView = null;
            ViewGroup menu = ((VideoMainActivity) listener).fullToolLayout;
            if (menu != null) {
                menu.setVisibility(VISIBLE);
            }
        }
    }

    public final void init(Context context) {
        // A clickable view consumes the touches it receives, so taps on the panel do not fall
        // through to the views beneath it.
        this.setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.layout_bg_view, this, true);
        recyclerView = findViewById(R.id.scale_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        adapter = new CropAdapter();
        adapter.listener = this;
        recyclerView.setAdapter(adapter);

        findViewById(R.id.scale_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts the preview back to the starting ratio. With no starting ratio (-1), cancel
                // only closes the panel.
                if (listener != null && position != -1) {
                    ((VideoMainActivity) listener).onScaleChanged(position);
                }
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

        // The scroll is posted so that it runs after the list has been laid out; the adapter turns
        // the ratio into the item index.
        if (position != -1) {
            final int i = adapter.findCropPosition(position);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.scrollToPosition(i);
                }
            });
        }
    }

    public void setListener(FrameListener listener) {
        this.listener = listener;
    }

    public FrameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FrameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Marker type only: the view calls the listener by casting it to VideoMainActivity.
     */
    public interface FrameListener {

    }
}
