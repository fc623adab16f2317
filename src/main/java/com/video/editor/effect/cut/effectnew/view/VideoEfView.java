/*
 * Previews a cut-out image over an effect video and records the result to an MP4. bindResource
 * builds the bitmaps: sourceBitmap, masked by targetBitmap's alpha, is placed by a TouchController
 * matrix over a background and rendered into frameBitmap, and a copy of that frame feeds the video
 * view's MixtureBlendFilter. During a touch, onDraw redraws the same composition into
 * displayBitmap, which is shown above the video. On release the frame is re-rendered and pushed to
 * the filter while a loading overlay blocks input for one second.
 */
package com.video.editor.effect.cut.effectnew.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.MediaFormat;
import android.os.Environment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.effect.TouchController;
import render.BitmapSource;
import app.cut.mask.SaveProgressCallback;
import media.MediaFormatReader;
import listener.RecordingProgressAdapter;
import recorder.VideoRecorder;
import app.filter.shader.MixtureBlendFilter;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.video.editor.effect.cut.effectnew.resmanager.EffectRes;
import com.video.editor.effect.cut.effectnew.video_effect.render.MovieRenderThread;
import com.video.editor.effect.cut.effectnew.video_effect.render.MovieRenderer;
import com.video.editor.effect.cut.effectnew.video_effect.render.RenderOptions;
import com.video.editor.effect.cut.effectnew.video_effect.ui.EffectVideoView;
import com.video.editor.effect.cut.mainvideo.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoEfView extends EffectView {

    /**
     * Foreground video path from the resource, used for both playback and export.
     */
    public String foregroundPath = "";
    public ImageView displayView;
    public Bitmap backgroundBitmap;
    /**
     * Receives sourceBitmap masked by targetBitmap, then is drawn through touchController.matrix.
     */
    public Bitmap compositeBitmap;
    /**
     * Preview drawn on the CPU and shown by displayView during a touch.
     */
    public Bitmap displayBitmap;
    /**
     * Frame given to the video filter and to the exporter.
     */
    public Bitmap frameBitmap;
    public EffectVideoView videoView;
    public TouchController touchController;
    public FrameLayout loadingLayout;
    public MixtureBlendFilter filter;

    /**
     * Null until setExportListener runs.
     */
    public String outputPath;
    public static final int DEFAULT_FLAG = 0;

    public VideoEfView(Context context, int width, int height) {
        super(context, width, height);
        setWillNotDraw(false);
    }

    /**
     * Local time as 14 digits from year to seconds, used as the export file name.
     */
    public static String getCurrentTimeString() {
        Date currentDate = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dateFormat.format(currentDate);
    }

    /**
     * Builds Pictures/app name/timestamp.mp4, then records the foreground video through a new
     * filter holding a copy of frameBitmap. bindResource must run first, since frameBitmap and res
     * are read here. A null recorder or any exception reports onSaveProgress(false, true, null,
     * 0), so callback must be a SaveProgressCallback.
     */
    @Override
    public void setExportListener(EffectCallback callback) {
        String appName = context.getResources().getString(R.string.app_name);
        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" + appName;
        File rootDir = new File(dirPath);
        if(!rootDir.exists()){
            rootDir.mkdirs();
        }
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(dirPath).append("/").append(getCurrentTimeString()).append(".mp4");
        outputPath = pathBuilder.toString();

        try {
            // Its own filter and copy, so later preview edits do not change what is recorded.
            BitmapSource copy = new MixtureBlendFilter();
            copy.setBitmap(frameBitmap.copy(Bitmap.Config.ARGB_8888, true));

            VideoRecorder tempRecorder = VideoRecorder.create(context,
                    copy,
                    foregroundPath,
                    res.isOnlineRes() ? MovieRenderer.VideoLocationType.SDCard : MovieRenderer.VideoLocationType.Asset,
                    outputPath, height, width);
            if (tempRecorder == null) {
                ((SaveProgressCallback) callback).onSaveProgress(false, true, null, 0);
                return;
            }

            tempRecorder.setRecordingProgressListener(new RecordingProgressAdapter(this, callback, null, tempRecorder));

            RenderOptions options = tempRecorder.session;
            // The session is rewound to frame 0 and marked recording and active before the first
            // tick.
            options.frameIndex = 0;
            options.recordingEnabled = true;
            options.active = true;
            // Fixed-delay Timer: the first tick runs at once, and each later one runs
            // frameDuration ms after the previous one started.
            tempRecorder.timer.schedule(tempRecorder.frameTicker, 0L, tempRecorder.session.frameDuration);
        } catch (Exception e) {
            ((SaveProgressCallback) callback).onSaveProgress(false, true, null, 0);
        }
    }

    /**
     * Creates, in order, the bitmaps, the touch controller and the video view; drawing, touching
     * and export all need it first. compositeBitmap takes the second argument's size, while
     * frameBitmap, displayBitmap and the child views use height as their width and width as their
     * height.
     */
    @Override
    public void bindResource(EffectRes effectRes, Bitmap targetBitmap, Bitmap placeholderBitmap, Rect rect) {
        super.bindResource(effectRes, targetBitmap, placeholderBitmap, rect);
        foregroundPath = effectRes.getFgPath();
        compositeBitmap = Bitmap.createBitmap(targetBitmap.getWidth(), targetBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        backgroundBitmap = effectRes.getBgBitmap(context);
        frameBitmap = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
        displayBitmap = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
        setupTouchView(targetBitmap);
        // Runs before setupVideoView, whose renderFrame draws through touchController.matrix.
        touchController.updateMatrix();
        setupVideoView(effectRes);

        // Added after the video view, so the FrameLayout draws this preview and the loading
        // overlay on top of it.
        displayView = new ImageView(context);
        displayView.setImageBitmap(displayBitmap);
        displayView.setScaleType(ImageView.ScaleType.FIT_XY);
        displayView.setVisibility(View.INVISIBLE);
        addView(displayView, new FrameLayout.LayoutParams(height, width));
        loadingLayout = new FrameLayout(context);
        // Clickable, so while shown it consumes touches meant for the views beneath.
        loadingLayout.setClickable(true);
        loadingLayout.setBackgroundColor(0x55000000);
        loadingLayout.setVisibility(View.GONE);
        ImageView loadingImage = new ImageView(context);
        loadingLayout.addView(loadingImage, new FrameLayout.LayoutParams(SizeUtils.dp2px(100.0F), SizeUtils.dp2px(100.0F), Gravity.CENTER));
        Glide.with(loadingImage).load(R.drawable.gif_loading).into(loadingImage);
        addView(loadingLayout, new FrameLayout.LayoutParams(height, width));
        invalidate();
    }

    /**
     * With a rect, the scale 0.8*screenSize/max(dx,dy) makes the rect's longer side 80% of the
     * shorter screen side, and the rect's center moves toward the image point at 50% across and
     * 45% down. Without a rect, the image's shorter side is matched to the shorter screen side.
     */
    private void setupTouchView(Bitmap bitmap) {
        touchController = new TouchController(this, compositeBitmap, bitmap) {

            // Shows the CPU preview over the video for the length of the gesture.
            @Override
            public void onTouchStart() {
                touching = true;
                displayView.setVisibility(View.VISIBLE);
            }

            // Re-renders the frame, hands the filter a copy and blocks touches behind the loading
            // overlay for 1000 ms.
            @Override
            public void onTouchEnd() {
                touching = false;
                renderFrame();
                touchController.touchEnabled = false;
                // A copy, so later renders into frameBitmap leave the filter's bitmap unchanged.
                filter.setBitmap(frameBitmap.copy(Bitmap.Config.ARGB_8888, true));
                loadingLayout.setVisibility(View.VISIBLE);
                displayView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        touchController.touchEnabled = true;
                        displayView.setVisibility(View.INVISIBLE);
                        loadingLayout.setVisibility(View.INVISIBLE);
                    }
                }, 1000);
            }
        };

        int screenSize = Math.min(height, width);
        int minBitmapSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
        float initialScale = screenSize * 1.0f / minBitmapSize;
        // Centers the unscaled bitmap in the height x width area.
        final int offsetX = (height - bitmap.getWidth()) / 2;
        final int offsetY = (width - bitmap.getHeight()) / 2;
        if (rect != null) {
            int deltaX = rect.right - rect.left;
            int deltaY = rect.bottom - rect.top;
            // For example, with height 1080, width 1920, a 1080x1440 bitmap and rect
            // (200,300)-(600,900): scale is 0.8*1080/600=1.44, translate is (540-400)*1.44=201.6
            // and (648-600)*1.44=69.12, plus offsets 0 and 240, giving setTransform(201.6, 309.12,
            // 1.44).
            float finalScale = 0.8f * initialScale / (Math.max(deltaX, deltaY) * initialScale * 1.0f / screenSize);
            float translateX = (bitmap.getWidth() * 0.5f - rect.left - deltaX * 0.5f) * finalScale;
            float translateY = (bitmap.getHeight() * 0.45f - rect.top - deltaY * 0.5f) * finalScale;
            touchController.setTransform(translateX + offsetX, translateY + offsetY, finalScale);
        } else {
            touchController.setTransform(0, 0, initialScale);
        }
        touchController.minScale = 0.3f;
        touchController.maxScale = 4.0f;
    }

    /**
     * renderFrame runs first so the frame copied into the filter already holds the composition;
     * online resources play from storage, others from assets.
     */
    private void setupVideoView(EffectRes effectRes) {
        renderFrame();
        videoView = new EffectVideoView(context);
        String videoPath = foregroundPath;
        MovieRenderer.VideoLocationType locationType = effectRes.isOnlineRes() ? MovieRenderer.VideoLocationType.SDCard : MovieRenderer.VideoLocationType.Asset;
        videoView.videoPath = videoPath;
        videoView.locationType = locationType;
        MediaFormat mediaFormat = null;
        if (locationType == MovieRenderer.VideoLocationType.SDCard) {
            mediaFormat = MediaFormatReader.readSdCardFormat(videoPath);
        } else if (locationType == MovieRenderer.VideoLocationType.Asset) {
            mediaFormat = MediaFormatReader.readAssetFormat(videoView.context, videoPath);
        }
        if (mediaFormat != null) {
            // Milliseconds per frame, using 30 fps when the rate is absent: 30 gives 33 and 25
            // gives 40; if the format can't be read, frameInterval stays as it was.
            int frameRate = mediaFormat.containsKey(MediaFormat.KEY_FRAME_RATE) ? mediaFormat.getInteger(MediaFormat.KEY_FRAME_RATE) : 30;
            videoView.frameInterval = 1000 / frameRate;
            // An existing render thread and its renderer get the same source.
            if (videoView.renderThread != null) {
                videoView.renderThread.videoPath = videoPath;
                videoView.renderThread.locationType = locationType;
                if (videoView.renderThread.renderer != null) {
                    videoView.renderThread.renderer.setVideoSource(videoPath, locationType);
                }
            }
        }
        filter = new MixtureBlendFilter();
        filter.setBitmap(frameBitmap.copy(Bitmap.Config.ARGB_8888, true));
        videoView.setFilter(filter);
        addView(videoView, new FrameLayout.LayoutParams(this.height, this.width));
    }

    /**
     * DST_IN keeps the drawn source only in proportion to targetBitmap's alpha, so the target acts
     * as the cut-out mask; both draw unscaled at the origin, and callers check compositeBitmap.
     */
    public final void composeMask() {
        if (sourceBitmap == null) {
            return;
        }
        if (targetBitmap == null) {
            return;
        }
        Canvas canvas = new Canvas(compositeBitmap);
        canvas.drawBitmap(sourceBitmap, new Matrix(), null);
        Paint paint = new Paint();
        canvas.drawBitmap(sourceBitmap, new Matrix(), null);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(targetBitmap, new Matrix(), paint);
    }

    /**
     * The background is stretched to full size, then the cut-out is drawn through the touch
     * matrix; skipped when any bitmap is missing or recycled, as after onDestroy.
     */
    public final void renderFrame() {
        if (frameBitmap == null || frameBitmap.isRecycled()) {
            return;
        }
        if (backgroundBitmap == null || backgroundBitmap.isRecycled()) {
            return;
        }
        if (compositeBitmap == null || compositeBitmap.isRecycled()) {
            return;
        }
        Canvas canvas = new Canvas(frameBitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        if (backgroundBitmap != null) {
            Rect sourceRect = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
            Rect destRect = new Rect(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
            canvas.drawBitmap(backgroundBitmap, sourceRect, destRect, null);
        }
        composeMask();
        canvas.drawBitmap(compositeBitmap, touchController.matrix, null);
    }

    @Override
    public String getVideoSavePath() {
        return outputPath;
    }

    /**
     * Stops the video timers, posts message 4 to the render thread, then recycles and nulls the
     * four bitmaps; the null checks make a second call do nothing.
     */
    @Override
    public void onDestroy() {
        if (videoView != null) {
            videoView.timer.cancel();
            videoView.task.cancel();
            MovieRenderThread renderThread = videoView.renderThread;
            if (renderThread != null) {
                renderThread.handler.sendMessage(renderThread.handler.obtainMessage(4));
                videoView.renderThread = null;
            }
            videoView = null;
        }
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        if (compositeBitmap != null && !compositeBitmap.isRecycled()) {
            compositeBitmap.recycle();
            compositeBitmap = null;
        }
        if (frameBitmap != null && !frameBitmap.isRecycled()) {
            frameBitmap.recycle();
            frameBitmap = null;
        }
        if (displayBitmap != null && !displayBitmap.isRecycled()) {
            displayBitmap.recycle();
            displayBitmap = null;
        }
    }

    /**
     * Same composition as renderFrame but into displayBitmap, so a gesture is previewed without
     * altering the filter's frame; the dest rect uses frameBitmap's size, which equals
     * displayBitmap's.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frameBitmap != null && !frameBitmap.isRecycled()
                && displayBitmap != null && !displayBitmap.isRecycled()
                && backgroundBitmap != null && !backgroundBitmap.isRecycled()
                && compositeBitmap != null && !compositeBitmap.isRecycled()) {
            touchController.updateMatrix();
            Canvas displayCanvas = new Canvas(displayBitmap);
            displayCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            if (backgroundBitmap != null) {
                Rect sourceRect = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                Rect destRect = new Rect(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
                displayCanvas.drawBitmap(backgroundBitmap, sourceRect, destRect, null);
            }
            composeMask();
            displayCanvas.drawBitmap(compositeBitmap, touchController.matrix, null);
        }
        displayView.setImageBitmap(displayBitmap);
    }

    /**
     * restarting acts as the playing flag shared with onResume: pause clears it, turns autoPlay
     * off and pauses a playing player; when the flag is already clear, nothing happens.
     */
    @Override
    public void onPause() {
        if (videoView != null) {
            if (videoView.renderThread != null) {
                MovieRenderThread renderThread = videoView.renderThread;
                if(renderThread.restarting) {
                    renderThread.restarting = false;
                    renderThread.renderer.autoPlay = false;
                    if(renderThread.renderer.mediaPlayer != null && renderThread.renderer.mediaPlayer.isPlaying()) {
                        renderThread.renderer.mediaPlayer.pause();
                    }
                }
            }
        }
    }

    /**
     * Starts playback only if not flagged and not completed, then sets the flag, so repeated
     * resumes do not restart.
     */
    @Override
    public void onResume() {
        if (videoView != null) {
            if (videoView.renderThread != null) {
                MovieRenderThread renderThread = videoView.renderThread;
                if(!renderThread.restarting && !renderThread.renderer.completed) {
                    renderThread.restarting = true;
                    renderThread.renderer.autoPlay = true;
                    renderThread.renderer.startPlayback(false);
                }
            }
        }
    }


    /**
     * Consumes every event, even before bindResource, but forwards it only once the controller,
     * filter and frame exist.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchController == null || filter == null || frameBitmap == null) {
            return true;
        }
        touchController.handleTouch(event);
        return true;
    }
}
