/*
 * Draws a circular progress ring: a full track circle with an arc over it that sweeps progress
 * percent of 360 degrees from one of four sides. The constructor reads the colors, stroke width
 * and start side from styled attributes. The view measures itself as a square, and setCurrent
 * stores the progress and redraws.
 */
package com.video.editor.effect.cut.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.video.editor.effect.cut.mainvideo.R;

public class VideoSaveProgressView extends View {

    public int progress;
    public int progressColor = Color.RED;
    public int backColor = Color.GRAY;
    public Paint backPaint;
    public Paint progressPaint;
    public float startAngle;
    public float strokeWidth;

    public int startLocation;

    public int getCurrent() {
        return progress;
    }

    public VideoSaveProgressView(Context context) {
        this(context, null);
    }

    public VideoSaveProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoSaveProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VideoSaveProgressView);
        // location_start 1 to 4 selects the left, top, right or bottom side (-180, -90, 0, 90
        // degrees, clockwise from the right); any other value leaves startAngle at 0, the right
        // side.
        startLocation = ta.getInt(R.styleable.VideoSaveProgressView_location_start, 1);
        // The default stroke is 4 dp rounded to whole pixels: 12 px at density 3.
        strokeWidth = ta.getDimension(R.styleable.VideoSaveProgressView_progress_width,
                (int) (context.getResources().getDisplayMetrics().density * 4.0f + 0.5f));
        progressColor = ta.getColor(R.styleable.VideoSaveProgressView_progress_color, progressColor);
        backColor = ta.getColor(R.styleable.VideoSaveProgressView_back_color, backColor);

        ta.recycle();

        backPaint = new Paint();
        backPaint.setAntiAlias(true);
        backPaint.setStrokeWidth(strokeWidth);
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setColor(backColor);
        backPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        if (startLocation == 1) {
            startAngle = -180f;
        } else if (startLocation == 2) {
            startAngle = -90f;
        } else if (startLocation == 3) {
            startAngle = 0f;
        } else if (startLocation == 4) {
            startAngle = 90f;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke so the stroke stays inside the view's bounds.
        RectF rectF = new RectF(strokeWidth / 2, strokeWidth / 2,
                (getWidth() - strokeWidth / 2),
                (getHeight() - strokeWidth / 2));
        canvas.drawArc(rectF, 0, 360, false, backPaint);
        // Integer math truncates: progress 37 gives 37 × 360 / 100 = 133 degrees. Progress is not
        // clamped here.
        int angle = progress * 360 / 100;
        canvas.drawArc(rectF, startAngle, angle, false, progressPaint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Both sides take the smaller spec size, whatever the spec modes, so the view is always
        // square.
        heightSpecSize = widthSpecSize < heightSpecSize ? widthSpecSize : heightSpecSize;
        setMeasuredDimension(heightSpecSize, heightSpecSize);
    }

    public void setCurrent(int cur) {
        this.progress = cur;
        invalidate();
    }


    public void setOnAnimProgressListener(AnimProgressListener listener) {
    }

    public interface AnimProgressListener {
    }
}
