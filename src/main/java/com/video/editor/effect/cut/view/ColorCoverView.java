/*
 * Draws coloured translucent bands across the full height of the view, one per Cover in covers,
 * using each Cover's start and end as pixel x positions. onSizeChanged records the height that
 * onDraw uses, so bands have height only after the first size change. Cover is Parcelable, so
 * entries can be written into a Parcel and rebuilt from it.
 */
package com.video.editor.effect.cut.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import tasks.ColorCoverPostRunnable;

/**
 * 彩色遮罩视图，在每个 Cover 的区间内绘制半透明色块。
 */
public class ColorCoverView extends View {

    /**
     * Drawn in list order, so later covers paint over earlier ones where they overlap.
     */
    public List<Cover> covers = new ArrayList<>();
    public List<Cover> extraCovers = new ArrayList<>();
    public Paint paint;
    public Rect rect;
    public int height;
    public static final int DEFAULT_VALUE = 0;

    public List<Cover> getCovers() {
        return covers;
    }

    /**
     * Returns null for an empty list, otherwise the last element.
     */
    public Cover getLastCover(){
        if (covers==null||covers.size()==0){
            return null;
        }
        return covers.get(covers.size()-1);
    }

    public ColorCoverView(Context context) {
        super(context);
        init();
    }

    public final void init() {
        // View.post runs the ColorCoverPostRunnable later on the UI thread, after init has created
        // the paint and rect.
        post(new ColorCoverPostRunnable(this));
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setDither(true);
        paint.setAntiAlias(true);
        rect = new Rect();
    }


    @Override
    public void onDraw(Canvas canvas) {
        for (Cover c : covers) {
            if (c != null){
                paint.setColor(c.color);
                // Alpha 170 of 255 replaces the cover colour's own alpha, so every band is about
                // two thirds opaque.
                paint.setAlpha(170);
                // A negative start is written back to the cover as 0, so the clamp persists on the
                // object.
                if(c.start < 0){
                    c.start = 0;
                }

                // A band whose start lies past its end is skipped.
                if(c.start > c.end){
                    continue;
                }
                // Pixel positions are truncated, e.g. 12.9 becomes 12.
                rect.left = (int) c.start;
                rect.right = (int) c.end;
                rect.top = 0;
                rect.bottom = height;
                canvas.drawRect(rect, paint);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored for onDraw; until the first size change it is 0 and bands have no height.
        this.height = h;
        invalidate();
    }



    /**
     * Coloured span held as a colour int plus start and end x positions; the one-argument
     * constructor leaves both at 0.
     */
    public static class Cover implements Parcelable {
        public int color;
        public float start;
        public float end;

        public static final Parcelable.Creator<Cover> CREATOR = new Parcelable.Creator<Cover>() {
            public ColorCoverView.Cover createFromParcel(Parcel source) {
                return new ColorCoverView.Cover(source);
            }

            public ColorCoverView.Cover[] newArray(int size) {
                return new ColorCoverView.Cover[size];
            }
        };

        public Cover(int color) {
            this.color = color;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Fields go out as colour, start, end, the order the Parcel constructor reads them back.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.color);
            dest.writeFloat(this.start);
            dest.writeFloat(this.end);
        }

        public Cover(Parcel in) {
            this.color = in.readInt();
            this.start = in.readFloat();
            this.end = in.readFloat();
        }
    }


    public ColorCoverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorCoverView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
