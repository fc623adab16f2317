/*
 * Shows a crop screen over the video: a horizontal list of aspect ratios, a crop frame view and a
 * GL preview. On confirm, it writes the chosen frame back into the media's crop and display corner
 * points. Picking a ratio in CropAdapter calls onCropRatioChanged, which fits the largest centred
 * rectangle of that ratio into cropOpView and stores it as 0..1 fractions of the view. The sure
 * button maps that area onto media.cropPoints, works out how the texture is turned and mirrored,
 * and moves media.displayPoints to the crop bounds in texture orientation. Both buttons end in
 * close(), which releases the player, detaches this view and shows the activity's preview surface
 * again.
 */
package com.video.editor.effect.cut.crop;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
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
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.play.BaseMedia;

import editor.playback.PlaybackController;

import render.RefreshOp;
import render.VideoRenderer;

import analytics.Logger;

public class CropView extends FrameLayout implements CropAdapter.CropListener, PlaybackController.PlaybackListener {
    /**
     * Declares no methods; a listener set through setListener is cast to VideoMainActivity in
     * close().
     */
    public interface CropListener {

    }

    public CropListener cropListener;
    public GLSurfaceView surfaceView;
    public VideoRenderer renderer;
    public PlaybackController player;

    public RecyclerView cropListView;
    public CropAdapter cropAdapter;
    public CropOpView cropOpView;
    public View cropParent;
    public View sureButton;

    /**
     * Media whose cropPoints and displayPoints the sure button rewrites; while it is null the sure
     * button only closes the screen.
     */
    public BaseMedia media;

    public CropView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CropView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CropView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onMediaChanged(BaseMedia newMedia) {

    }

    @Override
    public void onReadyChanged(boolean ready) {
        // The refresh is queued on renderer.pendingOps rather than run here, and requestRender
        // then asks the GLSurfaceView for a new frame so the queued change is drawn without
        // waiting for other redraws.
        if (renderer != null) {
            renderer.pendingOps.add(new RefreshOp(renderer, !ready));
        }
        if (surfaceView != null) {
            surfaceView.requestRender();
        }

    }

    @Override
    public void onProgress(long currentUs, long durationUs) {

    }

    @Override
    public void onCropRatioChanged(float ratio) {
        // Uses cropOpView's current laid-out size, so the area matches that view's aspect.
        // Example: 1000x500 and ratio 1.0: 1.0 is not above 2.0, so height1 = 500 and width1 =
        // 500, giving x = 0.25, y = 0 and the area (0.25, 0, 0.75, 1).
        int width = cropOpView.getWidth();
        int height = cropOpView.getHeight();
        // A ratio of -1 means free mode, which starts from the whole frame instead of a fitted
        // rectangle.
        if (ratio == -1) {
            cropOpView.setFree(true);
            cropOpView.setCropArea(new RectF(0, 0, 1, 1));
            return;
        }
        int width1 = 0;
        int height1 = 0;
        // If the wanted ratio is wider than the view, the full width is kept and the height
        // shrinks; otherwise the full height is kept and the width shrinks, so the rectangle never
        // leaves the view.
        if (ratio > 1.0f * width / height) {
            width1 = width;
            height1 = (int) (width1 / ratio);
        } else {
            height1 = height;
            width1 = (int) (height1 * ratio);
        }

        // Offsets are half the leftover space, as a fraction of the view size, which centres the
        // rectangle.
        float x = (width - width1) / (float) width / 2f;
        float y = (height - height1) / (float) height / 2f;
        cropOpView.setFree(false);
        cropOpView.setCropArea(new RectF(x, y, x + width1 / (float) width, y + height1 / (float) height));
    }

    /**
     * The player is released and dropped before the view detaches. Any listener that is set must
     * be a VideoMainActivity, because it is cast to one here to clear its cropView and show
     * its preview surface again.
     */
    public void close() {
        if (player != null) {
            player.release();
        }
        player = null;
        // removeView runs only when the view is still attached to a parent, so calling close()
        // twice does not fail at this step.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (cropListener != null) {
            ((VideoMainActivity) cropListener).cropView = null;
            ((VideoMainActivity) cropListener).glSurface.setVisibility(VISIBLE);
        }
    }

    /**
     * Final because every constructor calls it, so subclasses cannot change what runs during
     * construction.
     */
    public final void initView(Context context) {
        setClickable(true);

        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
        // which the findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.layout_crop_view, this, true);
        cropListView = findViewById(R.id.cropListView);
        cropListView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        cropAdapter = new CropAdapter();
        // Ratio taps in the list come back to onCropRatioChanged through this listener.
        cropAdapter.listener = this;
        cropListView.setAdapter(cropAdapter);

        cropOpView = findViewById(R.id.op_crop);
        cropParent = findViewById(R.id.crop_parent);
        surfaceView = findViewById(R.id.crop_surface);

        // The renderer draws into the crop screen's own surface; onReadyChanged later queues
        // refresh operations on it.
        renderer = new VideoRenderer(surfaceView);

        findViewById(R.id.crop_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        sureButton = findViewById(R.id.crop_sure);
        sureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (media != null && cropOpView != null) {
                    RectF area = cropOpView.getCropArea();
                    // An area of zero width or height skips all point updates, but the click still
                    // logs and closes.
                    if (area != null && area.width() != 0 && area.height() != 0) {
                        // cropRect is the bounding box of the current eight crop coordinates; each
                        // point's corner index against it is found before any point moves, so the
                        // lookups all use the old positions.
                        RectF cropRect = media.boundsOf(media.cropPoints);
                        if (cropRect != null) {
                            // move each crop point to the matching corner of the new area
                            int corner0 = media.findCornerIndex(media.cropPoints[0], media.cropPoints[1], cropRect);
                            int corner1 = media.findCornerIndex(media.cropPoints[2], media.cropPoints[3], cropRect);
                            int corner2 = media.findCornerIndex(media.cropPoints[4], media.cropPoints[5], cropRect);
                            int corner3 = media.findCornerIndex(media.cropPoints[6], media.cropPoints[7], cropRect);
                            media.setCornerPosition(0, corner0, area, media.cropPoints);
                            media.setCornerPosition(1, corner1, area, media.cropPoints);
                            media.setCornerPosition(2, corner2, area, media.cropPoints);
                            media.setCornerPosition(3, corner3, area, media.cropPoints);

                            // work out how many quarter turns the texture is rotated by
                            Matrix matrix = new Matrix();
                            // The four corners of the unit square as x, y pairs; mapping them
                            // through each matrix shows where the first corner lands.
                            float[] texCoords = {0, 1, 1, 1, 0, 0, 1, 0};
                            Matrix flipMatrix = new Matrix();
                            float[] flipped = new float[8];
                            if (media.flipped) {
                                flipMatrix.postScale(-1, 1, 0.5f, 0.5f);
                            }
                            // With media.flipped false the matrix is identity, so flipped is a
                            // plain copy of texCoords.
                            flipMatrix.mapPoints(flipped, texCoords);
                            RectF flippedBounds = media.boundsOf(flipped);
                            int flippedCorner = media.findCornerIndex(flipped[0], flipped[1], flippedBounds);
                            Matrix rotateMatrix = new Matrix();
                            float[] rotated = new float[8];
                            // The texture is turned back by media.rotation around the centre; when
                            // flipped, the mirror goes along x for 0 or 180 degrees and along y
                            // for 90 or 270 degrees.
                            rotateMatrix.postRotate(-media.rotation, 0.5f, 0.5f);
                            if (media.flipped) {
                                int rotation = media.rotation;
                                if (rotation != 90 && rotation != 270) {
                                    rotateMatrix.postScale(-1, 1, 0.5f, 0.5f);
                                } else {
                                    rotateMatrix.postScale(1, -1, 0.5f, 0.5f);
                                }
                            }
                            rotateMatrix.mapPoints(rotated, texCoords);
                            RectF rotatedBounds = media.boundsOf(rotated);
                            // The gap between the first point's corner index after the flip alone
                            // and after rotation plus flip counts quarter turns; any negative gap
                            // is taken as 3.
                            int turns = flippedCorner - media.findCornerIndex(rotated[0], rotated[1], rotatedBounds);
                            if (turns < 0) {
                                turns = 3;
                            }

                            // bring the crop points into texture space
                            matrix.postRotate(-(media.flipped && turns != 0 ? 4 - turns : turns) * 90, 0.5f, 0.5f);
                            if (media.flipped) {
                                matrix.postScale(-1, 1, 0.5f, 0.5f);
                            }
                            float[] mapped = new float[8];
                            // mapped holds the new crop points in texture orientation; their
                            // bounds become the target for the display points.
                            matrix.mapPoints(mapped, media.cropPoints);
                            RectF mappedBounds = media.boundsOf(mapped);
                            // Display points keep their own corner order: each is matched to a
                            // corner of its current bounds, then moved to the same corner of
                            // mappedBounds.
                            RectF textureBounds = media.boundsOf(media.displayPoints);
                            int texCorner0 = media.findCornerIndex(media.displayPoints[0], media.displayPoints[1], textureBounds);
                            int texCorner1 = media.findCornerIndex(media.displayPoints[2], media.displayPoints[3], textureBounds);
                            int texCorner2 = media.findCornerIndex(media.displayPoints[4], media.displayPoints[5], textureBounds);
                            int texCorner3 = media.findCornerIndex(media.displayPoints[6], media.displayPoints[7], textureBounds);
                            media.setCornerPosition(0, texCorner0, mappedBounds, media.displayPoints);
                            media.setCornerPosition(1, texCorner1, mappedBounds, media.displayPoints);
                            media.setCornerPosition(2, texCorner2, mappedBounds, media.displayPoints);
                            media.setCornerPosition(3, texCorner3, mappedBounds, media.displayPoints);
                        }
                    }
                    try {
                        // Free mode logs "ori"; otherwise the area's width to height ratio. Any
                        // exception here is printed so close() still runs.
                        Logger.logEvent("MainFunc", "CROP", cropOpView.free ? "ori" : "w:h = " + area.width() / area.height());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                close();
            }
        });
    }

    public void setListener(CropListener cropListener) {
        this.cropListener = cropListener;
    }
}
