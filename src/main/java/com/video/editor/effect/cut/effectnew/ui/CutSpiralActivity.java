/*
 * Cut-out effect screen. onCreate starts a worker HandlerThread and sets up the group and effect
 * lists, then loads the photo from the "uri" extra, or reuses the bitmaps left in
 * ManualAdjustMaskActivity's static fields; with neither, it finishes. The cut-out is the photo
 * masked by maskBitmap. showCutResult stores it as a temp PNG and calls applyEffect, which
 * replaces the current EffectPreview with one chosen by the effect's type and config. An online
 * effect that is not on disk yet is downloaded first and then applied by onDownloadMessage. Photo
 * and mask pass to and from the manual mask screen through those static fields.
 */
package com.video.editor.effect.cut.effectnew.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.editor.effect.cut.effectnew.resmanager.EffectManager;
import com.video.editor.effect.cut.effectnew.resmanager.EffectOnlineRes;
import com.video.editor.effect.cut.effectnew.resmanager.EffectRes;
import com.video.editor.effect.cut.effectnew.view.BackForeWithFilterView;
import com.video.editor.effect.cut.effectnew.view.EffectPreview;
import com.video.editor.effect.cut.effectnew.view.PasteView;
import com.video.editor.effect.cut.effectnew.view.StuffBodyView;
import com.video.editor.effect.cut.effectnew.view.VideoEfView;
import com.video.editor.effect.cut.libads.BaseAdActivity;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.view.VideoSaveProgressView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.appopen.AppOpenAdManager;
import app.cut.mask.FeatureObserver;
import app.cut.mask.GroupScrollListener;
import app.cut.mask.HeightAnimatorListener;
import app.cut.mask.LayoutSizeAnimatorListener;
import app.cut.mask.ResetSavingRunnable;
import app.cut.mask.SaveClickListener;
import app.cut.mask.ScrollToSelectedRunnable;
import app.cut.mask.ShowDialogClickListener;
import app.cut.mask.SpiralBitmapProcessor;
import app.cut.mask.SpiralClickListener;
import app.cut.mask.SpiralHandler;
import app.cut.mask.SpiralMaskResultListener;
import app.cut.mask.SpiralResultDisplayTask;
import app.cut.mask.TipDialog;
import app.effect.MediaScanListener;
import app.resource.BitmapSaver;
import org.greenrobot.eventbus.EventBus;
import callback.GroupSelectCallback;
import imageutil.ImageLoader;
import imageutil.Segmentation;

/**
 * Cut-out screen: cuts the person out of the picked photo, shows it under the chosen effect and
 * saves the result. The photo comes as the extra "uri"; "SelName" or "SelIndex" picks the effect.
 */
public class CutSpiralActivity extends BaseAdActivity {
    /** Request code of the manual mask screen. */
    public static final int REQUEST_MANUAL_ADJUST = 292;
    /** Longest side the photo is loaded at. */
    public static final int LOAD_SIZE = 1280;

    public ViewGroup previewContainer;
    public FrameLayout effectContainer;
    public ImageView originImageView;
    public ImageView cutImageView;
    public ImageView effectImageView;
    public RecyclerView recyclerView;
    public RecyclerView effectListView;
    public RecyclerView topRecyclerView;
    public EffectRecyclerAdapter effectAdapter;
    public EffectGalleryTopAdapter galleryAdapter;
    public ViewGroup bannerContainer;
    public ViewGroup adContainer;
    public boolean bannerShown;
    public boolean adShown;

    /** The photo, cut to even sides. */
    public Bitmap originBitmap;
    /** The photo kept only where the person is. */
    public Bitmap maskBitmap;
    /**
     * Held while maskRect is cleared in startAutoCut and in onActivityResult.
     */
    public final Object maskLock = new Object();
    /** Bounds of the person in the mask. */
    public Rect maskRect;
    /**
     * The cut-out shown in cutImageView and handed to the effect; onActivityResult sets it from
     * createCutBitmap, which gives null for a missing or recycled photo or mask.
     */
    public Bitmap cutBitmap;
    public Bitmap effectBitmap;
    /** What a save starts from: the photo. */
    public Bitmap sourceBitmap;
    /** The cut-out the effect was built on. */
    public Bitmap cachedBitmap;
    /** Width and height of the photo. */
    public final Bundle sizeBundle = new Bundle();

    public Handler uiHandler;
    /**
     * Refers to the same main-thread handler as uiHandler, so tasks posted through it run on the
     * main thread.
     */
    public Handler handler;
    /**
     * Runs posted work, such as the segmentation in startAutoCut, on workThread.
     */
    public SpiralHandler workHandler;
    public HandlerThread workThread;

    /**
     * The preview area's size when an adjustImageSize animation starts, and the fitted size it
     * ends at.
     */
    public int startWidth;
    public int startHeight;
    public int endWidth;
    public int endHeight;
    /**
     * Index into the simple effect list, taken from SelName or SelIndex and passed on to the
     * manual mask screen.
     */
    public int selectedPosition;
    /** Horizontal scroll of the effect list in pixels. */
    public int scrollOffset;

    public boolean isEffectLoading;
    /**
     * Set only while applyEffect rebuilds the preview; onDownloadMessage doesn't apply a finished
     * download while it is set.
     */
    public boolean isBusy;
    /**
     * finishSaving clears it when a save fails.
     */
    public boolean saving;
    public boolean saveRunning;
    public EffectRes selectedRes;
    /**
     * The effect the current preview was built for, while selectedRes is the one chosen.
     */
    public EffectRes effectRes;
    /**
     * The online effect whose download applyEffect started; onDownloadMessage clears it when that
     * download ends.
     */
    public EffectOnlineRes downloadingRes;
    /**
     * At most one preview lives in effectContainer, since applyEffect destroys and removes the old
     * one before adding a new one.
     */
    public EffectPreview effectPreview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_spiral);
        uiHandler = new Handler(Looper.getMainLooper());
        handler = uiHandler;
        workThread = new HandlerThread("cut_spiral");
        // Started before getLooper, which gives null for a thread that is not alive.
        workThread.start();
        workHandler = new SpiralHandler(this, workThread.getLooper());

        previewContainer = findViewById(R.id.ly_spiral_container);
        effectContainer = findViewById(R.id.feffect_preview);
        originImageView = findViewById(R.id.previewImgView);
        cutImageView = findViewById(R.id.cutImgView);
        effectImageView = findViewById(R.id.effect_img);
        bannerContainer = findViewById(R.id.banner_container);
        adContainer = findViewById(R.id.ly_bottomad_container);

        findViewById(R.id.top_back_container).setOnClickListener(new ShowDialogClickListener(this));
        findViewById(R.id.top_ok_container).setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.cutBtn).setOnClickListener(new SpiralClickListener(this));

        EffectManager manager = EffectManager.getInstance();
        topRecyclerView = findViewById(R.id.effectTopbarRecyclerView);
        LinearLayoutManager topLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        topRecyclerView.setLayoutManager(topLayoutManager);
        galleryAdapter = new EffectGalleryTopAdapter(this, false);
        galleryAdapter.selectListener = new GroupSelectCallback(this);
        topRecyclerView.setAdapter(galleryAdapter);
        // Registered as an observer of the shared manager; onDestroy removes it again so the
        // manager holds no adapter of a finished screen.
        manager.addObserver(galleryAdapter);

        recyclerView = findViewById(R.id.effectRecyclerView);
        effectListView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        effectAdapter = new EffectRecyclerAdapter(this);
        effectAdapter.clickCallback = new EffectAdapterListener(this);
        recyclerView.setAdapter(effectAdapter);
        recyclerView.addOnScrollListener(new GroupScrollListener(this, topLayoutManager, topRecyclerView));

        String selName = getIntent().getStringExtra("SelName");
        // SelName takes precedence over SelIndex; with neither extra the first effect, index 0, is
        // chosen.
        selectedPosition = selName != null ? manager.getSimpleItemIndexByName(selName)
                : getIntent().getIntExtra("SelIndex", 0);
        // An index past the end leaves selectedRes null, so applyEffect does nothing until an
        // effect is chosen.
        if (selectedPosition < manager.getEffectGroupResForSimple().size()) {
            selectedRes = manager.getEffectGroupResForSimple().get(selectedPosition);
        }
        // Posted so that the scroll runs after onCreate returns.
        recyclerView.post(new ScrollToSelectedRunnable(this));
        // Needed for onDownloadMessage to receive download messages; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // the banner area opens, then a banner is shown in it once ads may show
        ValueAnimator animator = ValueAnimator.ofInt(0, com.blankj.utilcode.util.b_2.b(this, 50f));
        animator.addUpdateListener(new HeightAnimatorListener(this));
        animator.addListener(new AnimatorCallback(this));
        animator.setDuration(300L);
        animator.start();

        Uri uri = getIntent().getParcelableExtra("uri");
        // Three ways in: a uri clears any old mask so the photo is cut again; otherwise the photo
        // and cut-out left by the manual mask screen are reused if the photo is still alive;
        // otherwise there is nothing to show and the screen closes.
        if (uri != null) {
            maskBitmap = null;
            showProgress("Loading ...");
            ImageLoader.loadBitmap(this, uri, LOAD_SIZE, new SpiralBitmapProcessor(this));
        } else if (ManualAdjustMaskActivity.sourceBitmap != null && !ManualAdjustMaskActivity.sourceBitmap.isRecycled()) {
            // started again from the manual mask screen: its photo and corrected cut-out
            maskBitmap = ManualAdjustMaskActivity.foreResultBitmap;
            showProgress("Loading ...");
            new SpiralBitmapProcessor(this).onBitmapLoaded(ManualAdjustMaskActivity.sourceBitmap);
        } else {
            finish();
        }
    }

    /** Notes the photo's size on the worker thread once it is loaded. */
    public static void onOriginBitmapReady(CutSpiralActivity activity) {
        Bitmap origin = activity.originBitmap;
        // A missing or recycled photo is skipped, which leaves any size stored earlier in
        // sizeBundle.
        if (origin != null && !origin.isRecycled()) {
            activity.sizeBundle.putInt("width", origin.getWidth());
            activity.sizeBundle.putInt("height", origin.getHeight());
        }
    }

    /** Finds the person in the photo on the worker thread. */
    public void startAutoCut() {
        // Cleared before each try so that a failure on an earlier photo does not carry over.
        ManualAdjustMaskActivity.autoCutFailed = false;
        synchronized (maskLock) {
            maskRect = null;
        }
        // Segmentation runs on workThread, and its result goes to SpiralMaskResultListener.
        workHandler.post(() -> {
            try {
                // The shared Segmentation is created the first time it is needed, on the worker
                // thread.
                if (Segmentation.instance == null) {
                    Segmentation.instance = new Segmentation();
                }
                Segmentation.instance.segment(originBitmap, 0, new SpiralMaskResultListener(this));
            } catch (Exception e) {
                e.printStackTrace();
                // Even after an exception a display task is posted to the main thread.
                uiHandler.post(new SpiralResultDisplayTask(this));
            }
        });
    }

    /** The photo kept only where the mask is, or null without both. */
    public static Bitmap createCutBitmap(CutSpiralActivity activity, Bitmap origin, Bitmap mask) {
        if (origin == null || origin.isRecycled() || mask == null || mask.isRecycled()) {
            return null;
        }
        // A new ARGB_8888 bitmap the size of the photo, so it has the alpha channel the mask
        // writes into.
        Bitmap cut = Bitmap.createBitmap(origin.getWidth(), origin.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cut);
        Paint paint = new Paint();
        canvas.drawBitmap(origin, new Matrix(), paint);
        // DST_IN keeps what is already drawn, scaled by the mask's alpha: a mask pixel with alpha
        // 0 clears the photo pixel, and alpha 255 keeps it whole.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // The mask is stretched over the whole photo, so a 640x480 mask is drawn at twice its size
        // over a 1280x960 photo and still lines up.
        canvas.drawBitmap(mask, null, new Rect(0, 0, origin.getWidth(), origin.getHeight()), paint);
        return cut;
    }

    /** Shows or hides the cut-out over the photo; shown, the chosen effect is put on it. */
    public void showCutResult(boolean show) {
        // INVISIBLE rather than GONE, so the view keeps its place in the layout.
        cutImageView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        if (show) {
            // Bounds are measured from the cut-out's non-transparent pixels only when no rect is
            // known or the known one is empty.
            if (maskRect == null || maskRect.isEmpty()) {
                maskRect = imageutil.BitmapBounds.getNonTransparentBounds(cutBitmap);
            }
            // a copy the effect views reload when their bitmap was recycled
            try (FileOutputStream out = new FileOutputStream(new File(getExternalFilesDir(null), "just.tmp"))) {
                // PNG keeps the transparency; for this lossless format the quality 100 has no
                // effect.
                cutBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // applyEffect hides this view again once it has built a preview.
            applyEffect();
        }
    }

    /** No cut-out could be made: says so and lets the user draw the area. */
    public void onCutFailed() {
        new TipDialog(this).show();
        // Set after the dialog is shown and before the manual screen opens, and left set for that
        // screen.
        ManualAdjustMaskActivity.autoCutFailed = true;
        openManualAdjust();
    }

    /** The cut button: opens the manual correction. */
    public void handleSpiralClick() {
        // Ignored until the photo has loaded.
        if (originBitmap != null && !originBitmap.isRecycled()) {
            openManualAdjust();
        }
    }

    /** Opens the manual correction of the cut-out with the photo and the current mask. */
    public void openManualAdjust() {
        // The bitmaps go through static fields rather than the intent; onActivityResult reads the
        // corrected mask back from foreResultBitmap.
        ManualAdjustMaskActivity.sourceBitmap = originBitmap;
        ManualAdjustMaskActivity.foreResultBitmap = maskBitmap;
        Intent intent = new Intent(this, ManualAdjustMaskActivity.class);
        intent.putExtra("isForResult", true);
        intent.putExtra("SelIndex", selectedPosition);
        startActivityForResult(intent, REQUEST_MANUAL_ADJUST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished mask from this request counts; any other result keeps the current
        // cut-out.
        if (requestCode == REQUEST_MANUAL_ADJUST && resultCode == ManualAdjustMaskActivity.RESULT_MASK_DONE) {
            maskBitmap = ManualAdjustMaskActivity.foreResultBitmap;
            synchronized (maskLock) {
                // Cleared so that showCutResult measures the bounds of the new cut-out.
                maskRect = null;
            }
            cutBitmap = createCutBitmap(this, originBitmap, maskBitmap);
            // A null cut-out, from a missing or recycled photo or mask, leaves the old image in
            // place.
            if (cutBitmap != null) {
                cutImageView.setImageBitmap(cutBitmap);
                showCutResult(true);
            }
        }
    }

    /** Puts the chosen effect on the cut-out. */
    public void applyEffect() {
        EffectRes res = selectedRes;
        // Nothing to do without a chosen effect and a cut-out that is still alive.
        if (res == null || cutBitmap == null || cutBitmap.isRecycled()) {
            return;
        }
        if (res.isOnlineRes() && !((EffectOnlineRes) res).isDownloaded()) {
            // an online effect picked on Home and not on disk yet: fetched first as the effect bar
            // does, then applied by onDownloadMessage
            if (downloadingRes != res) {
                downloadingRes = (EffectOnlineRes) res;
                downloadingRes.downloadRes(this, 1);
                findViewById(R.id.download_progressBar).setVisibility(View.VISIBLE);
            }
            return;
        }
        isBusy = true;
        // The old preview is destroyed and removed first, so only one lives in the container.
        if (effectPreview != null) {
            effectPreview.onDestroy();
            effectContainer.removeAllViews();
            effectPreview = null;
        }
        effectRes = res;
        EffectPreview preview;
        boolean photoBased = false;
        // Image effects read their config.json: an s_mask or s_bg entry builds the effect on the
        // whole photo with PasteView, otherwise StuffBodyView works on the cut-out; a missing
        // config matches neither word and so takes the cut-out branch.
        if (res.getType() == EffectRes.Type.Img) {
            String dir = res.getResPath(this);
            String config = readConfig(dir);
            if (config.contains("s_mask") || config.contains("s_bg")) {
                preview = new PasteView(this);
                photoBased = true;
            } else {
                preview = new StuffBodyView(this);
            }
            preview.applyConfig(dir, config);
        } else if (res.getType() == EffectRes.Type.Video) {
            // the video preview takes its size as (vertical, horizontal), even for the encoder
            preview = new VideoEfView(this, effectContainer.getHeight() & ~1, effectContainer.getWidth() & ~1);
        } else {
            preview = new BackForeWithFilterView(this);
        }
        preview.bindResource(res, originBitmap, cutBitmap, maskRect);
        // Photo-based effects get the whole photo and the others get the cut-out, both along with
        // the person's bounds.
        preview.setBitmapWithRect(photoBased ? originBitmap : cutBitmap, new RectF(maskRect));
        effectContainer.addView((View) preview, new FrameLayout.LayoutParams(-1, -1));
        effectPreview = preview;
        // Kept as what a save starts from and what this effect was built on.
        sourceBitmap = originBitmap;
        cachedBitmap = cutBitmap;
        // Both plain image views are hidden so that only the effect preview shows.
        originImageView.setVisibility(View.INVISIBLE);
        cutImageView.setVisibility(View.INVISIBLE);
        isBusy = false;
    }

    /** The effect's config.json in its folder, or "" without one. */
    public static String readConfig(String dir) {
        try {
            // Any failure, such as a missing file, gives an empty string, which matches no keyword
            // in applyEffect.
            return new String(Files.readAllBytes(new File(dir, "config.json").toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** Fits the preview area to a picture of the given size, animating from its current size. */
    public void adjustImageSize(int width, int height, boolean animate) {
        // The available area is the container's parent, so the fitted size stays within the space
        // the layout gives.
        View parent = (View) previewContainer.getParent();
        int areaWidth = parent.getWidth();
        int areaHeight = parent.getHeight();
        // A zero size, for example before layout, gives no scale, so nothing changes.
        if (width <= 0 || height <= 0 || areaWidth <= 0 || areaHeight <= 0) {
            return;
        }
        // Fits inside while keeping the aspect ratio, and the smaller ratio wins: a 2000x1000
        // photo in a 1000x1500 area gives min(0.5, 1.5) = 0.5, so 1000x500.
        float scale = Math.min((float) areaWidth / width, (float) areaHeight / height);
        startWidth = previewContainer.getWidth();
        startHeight = previewContainer.getHeight();
        endWidth = (int) (width * scale);
        endHeight = (int) (height * scale);
        // The 0 to 100 values go to LayoutSizeAnimatorListener along with the start and end sizes
        // stored above; with animate false the zero duration jumps straight to the last value.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 100f);
        animator.addUpdateListener(new LayoutSizeAnimatorListener(this));
        animator.setDuration(animate ? 300L : 0L);
        animator.start();
    }

    /** Shows the busy overlay with a message. */
    public void showProgress(String message) {
        ((TextView) findViewById(R.id.tipTextView)).setText(message);
        findViewById(R.id.progressContainer).setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        findViewById(R.id.progressContainer).setVisibility(View.GONE);
    }

    /** Stores the still result as PNG, has it scanned and opens the share screen. */
    public void finishSaving(Bitmap bitmap, boolean success) {
        // A missing or recycled bitmap skips the save and takes the failure path below.
        String path = bitmap != null && !bitmap.isRecycled() ? BitmapSaver.save(getPackageName(), bitmap) : null;
        if (path == null || path.isEmpty()) {
            Toast.makeText(this, "Save Failed", Toast.LENGTH_SHORT).show();
            saving = false;
            return;
        }
        // Scanned so that the new file appears in the device's media lists.
        MediaScannerConnection.scanFile(this, new String[]{path}, null, new MediaScanListener());
        Intent intent = new Intent(this, EffectShareActivity.class);
        intent.putExtra("uri", path);
        intent.putExtra("isFromEffect", true);
        startActivity(intent);
        // Posted on the main-thread handler 800 ms after the share screen starts.
        handler.postDelayed(new ResetSavingRunnable(this), 800L);
    }

    /** Follows the download of an online effect picked in the list (type 1). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadMessage(Message msg) {
        // Only type 1 messages that carry an online effect are handled; all others are dropped.
        if (msg.arg2 != 1 || !(msg.obj instanceof EffectOnlineRes)) {
            return;
        }
        EffectOnlineRes res = (EffectOnlineRes) msg.obj;
        String state = res.getDownloadMessage();
        // A progress update shows arg1 as a percentage and leaves the download bar showing.
        if ("DownloadProgress".equals(state)) {
            ((VideoSaveProgressView) findViewById(R.id.progress_bar_dl)).setCurrent(msg.arg1);
            ((TextView) findViewById(R.id.down_progree)).setText(msg.arg1 + "%");
            return;
        }
        // Any other state ends the download, so the bar is hidden on both finish and failure.
        findViewById(R.id.download_progressBar).setVisibility(View.GONE);
        if ("DownloadFinish".equals(state)) {
            effectAdapter.notifyDataSetChanged();
            // Applied only when this is the effect applyEffect started fetching and no rebuild is
            // under way; any other finished download only refreshes the list.
            if (res == downloadingRes && !isBusy) {
                selectedRes = res;
                applyEffect();
            }
        } else {
            Toast.makeText(this, "Download failed", Toast.LENGTH_SHORT).show();
        }
        // Cleared on finish or failure, so applyEffect can start this effect's download again.
        if (res == downloadingRes) {
            downloadingRes = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passed on only when a preview exists; before the first applyEffect there is none.
        if (effectPreview != null) {
            effectPreview.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (effectPreview != null) {
            effectPreview.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and from the manager so that neither keeps the finished
        // screen; quitSafely lets work on the worker thread that is already due finish before its
        // looper stops.
        EventBus.getDefault().unregister(this);
        EffectManager.getInstance().deleteObserver(galleryAdapter);
        if (effectPreview != null) {
            effectPreview.onDestroy();
        }
        workThread.quitSafely();
    }

    /** Ends the opening of the banner area by showing a banner once ads may show. */
    public static class AnimatorCallback extends AnimatorListenerAdapter {
        public final CutSpiralActivity activity;

        public AnimatorCallback(CutSpiralActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Observed with the activity as lifecycle owner, so the observer is removed when the
            // screen is destroyed.
            AppOpenAdManager.getInstance().loadingLiveData.observe(activity, new FeatureObserver(this));
        }
    }
}
