/*
 * Runs the main editing screen. It takes the clips chosen in the media picker, shows them in a GL
 * preview driven by a PlaybackController and a VideoRenderer, and lays them out on a horizontal
 * timeline strip with music, text and sticker lanes below it. Tool overlays are added to the root
 * layout one at a time, and the back and save buttons close them in a fixed order. Playback
 * callbacks scroll the strip, update the time labels and show or hide stickers by their time
 * ranges. Saving asks for a quality, renders the stickers to PNG files, fills a SaverParam and
 * starts ShareActivity with it.
 */
package com.video.editor.effect.cut;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.TimeUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.video.editor.effect.cut.adapter.MainFuncAdapter;
import com.video.editor.effect.cut.adapter.SingleAdapter;
import com.video.editor.effect.cut.adapter.VPAdapter;
import com.video.editor.effect.cut.adapter.VPItemDecoration;
import com.video.editor.effect.cut.crop.CropView;
import com.video.editor.effect.cut.draft.TextDrawSaver;
import com.video.editor.effect.cut.element.MvSpecialEffectRes;
import com.video.editor.effect.cut.element.MvVideoImage;
import com.video.editor.effect.cut.element.VideoGif;
import com.video.editor.effect.cut.gif.MvGifStickerCanvasView;
import com.video.editor.effect.cut.lib.sticker.drawonview.MvStickerCanvasView;
import com.video.editor.effect.cut.lib.text.MvInstaTextView3;
import com.video.editor.effect.cut.libads.BaseAdActivity;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.music.MusicLocal;
import com.video.editor.effect.cut.music.MusicView;
import com.video.editor.effect.cut.picker.MediaPickerActivity;
import com.video.editor.effect.cut.play.BaseMedia;
import com.video.editor.effect.cut.play.MusicMedia;
import com.video.editor.effect.cut.save.SaverParam;
import com.video.editor.effect.cut.save.ShareActivity;
import com.video.editor.effect.cut.utils.SingleItemTouchHelperCallback;
import com.video.editor.effect.cut.view.BgView;
import com.video.editor.effect.cut.view.ClipView;
import com.video.editor.effect.cut.view.ColorCoverView;
import com.video.editor.effect.cut.view.EffectLayout;
import com.video.editor.effect.cut.view.EffectView;
import com.video.editor.effect.cut.view.FilterView;
import com.video.editor.effect.cut.view.FrameView;
import com.video.editor.effect.cut.view.RecordView;
import com.video.editor.effect.cut.view.SingleEdit;
import com.video.editor.effect.cut.view.SingleView;
import com.video.editor.effect.cut.view.VideoMusic;
import com.video.editor.effect.cut.view.VideoSticker;
import com.video.editor.effect.cut.view.VideoStickerBar;
import com.video.editor.effect.cut.view.VideoTxt;
import com.video.editor.effect.cut.view.VolumeView;

import app.editor.EditorApplication;
import app.editor.GalleryObserver;
import app.editor.PlayPauseClickListener;
import app.editor.TabOneClickListener;
import app.editor.TabThreeClickListener;
import app.editor.TabTwoClickListener;
import app.editor.ToggleClickListener;
import app.editor.VideoScrollListener;

import app.beldetor.BeldeTor;
import app.particle.CoverHolder;
import app.particle.EffectStore;
import app.ads3.BannerAdManager;
import app.effect.filter.EffectTimelineFilter;
import app.effect.filter.GaussianBlurGroup;
import resource.AudioConvertCallbackImpl;
import resource.FilterThumb;
import app.resource.EventTracker;
import app.resource.QualityDialog;
import app.resource.StatusBarUtils;
import app.resource.StickerControl;
import app.resource.StickerTrack;
import resource.ThumbnailLoader;
import app.resource.ThumbnailModel;

import timeline.MusicTrack;
import timeline.Playable;
import timeline.ScrollToIndexTask;
import timeline.TimelineSticker;
import timeline.TimelineText;

import sticker.BitmapSticker;
import sticker.StickerItem;
import snapshot.RenderedSticker;
import com.video.editor.effect.cut.lib.sticker.util.MvSticker_ImageTransformPanel;
import app.sticker.StickerController;
import gif.GifSticker;
import app.text.KeyboardResizer;
import app.text.TextBitmapSprite;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import analytics.Logger;

import model.Label;
import model.Count;
import model.NamedValue;

import music.MusicFileCache;
import music.MusicListBuilder;

import org.greenrobot.eventbus.ThreadMode;

import sticker.EffectData;

import editor.playback.PlaybackController;
import editor.playback.PlaybackView;

import render.AddEffectOp;
import render.RefreshOp;
import render.VideoRenderer;

/**
 * One instance acts as the listener for playback and for every tool overlay. It is the hub through
 * which overlays, timeline lanes and the renderer reach each other.
 */
public class VideoMainActivity extends BaseAdActivity implements
        PlaybackController.PlaybackListener, MvInstaTextView3.FinishAddTextCall,
        MainFuncAdapter.MainFuncListener, EffectLayout.OnEffectListener, CropView.CropListener,
        BgView.BgListener, FrameView.FrameListener, ClipView.ClipListener, SingleView.SingleListener,
        VPAdapter.VPListener, VolumeView.Listener, MusicView.Listener,
        MusicLocal.MusicLocalListener, VideoMusic.VideoMusicListener, PlaybackView,
        FilterView.OnFilterListener, EffectView.OnEffectViewListener, RecordView.RecordListener,
        VideoStickerBar.StickerBarListener {

    public static final int BASE_INDEX = 0;

    /**
     * Clips in timeline order, copied from the picker in onCreate. This same list object is given
     * to VPAdapter and SaverParam, and insertMediaAfter adds to it in place.
     */
    public ArrayList<BaseMedia> mediaList;
    public ConstraintLayout previewPanel;
    public RecyclerView previewList;

    /**
     * Created in initViews only when mediaList is non-empty. Most methods return early or skip
     * their work while it is null.
     */
    public PlaybackController playback;
    public VideoMusic musicPanel;
    public VideoTxt textPanel;
    public VideoSticker stickerPanel;

    /**
     * Horizontal scroll of the timeline strip in pixels. resetScroll sets it to 0, and onProgress
     * scrolls the strip by the gap between it and the playhead's pixel position.
     */
    public int scrollOffset = 0;
    /**
     * Screen x of the playhead, set to half the display width. Lane items are placed at their
     * timeline pixel plus anchorX minus scrollOffset.
     */
    public int anchorX;
    /**
     * Its selected state is passed to setMuted in attachPlayback.
     */
    public View originalSoundButton;
    public EffectStore effectStore;
    /**
     * Whether the bottom spacer has its tall size. setBottomExpanded compares against it, so the
     * layout changes only on a real switch.
     */
    public boolean bottomExpanded;
    public Space bottomSpace;
    public FrameLayout fullToolLayout;
    public View playButton;
    public View effectOpView;
    public CropView cropView;
    public BgView bgView;
    public FrameView frameView;
    public ClipView clipView;
    public SingleView singleView;
    public MusicView musicView;
    public MusicLocal musicLocalView;
    public FilterView filterView;
    public EffectView effectView;
    public VideoStickerBar stickerBar;
    public ConstraintLayout rootLayout;
    public Playable activeOverlay; // the overlay currently shown
    public TextView currentTimeText;
    public TextView totalTimeText;

    public CoverHolder coverHolder;
    /**
     * Preview width divided by height; values above 1 are landscape. It sizes both the GL preview
     * and the export frame, and falls back to 1 when a clip reports no positive ratio.
     */
    public float previewScale = 1.0F;
    /**
     * Gate for starting ShareActivity from the quality dialog. The export parameters are still
     * built while it is false; only the start is skipped.
     */
    public boolean canShare = true;
    /**
     * Set when export stops playback, so that the next onResume adds the music tracks back and
     * restarts playback.
     */
    public boolean resumeRefresh = false;
    public StickerTrack stickerTrack;
    public StickerControl stickerControl;
    /**
     * Limits the share-rate event to one log per activity instance.
     */
    public boolean rateShown = false;
    public FrameLayout bannerContainer;

    /**
     * When true, updatePreviewSize subtracts the banner container's height from the space left for
     * the preview.
     */
    public boolean bannerShown;
    public GLSurfaceView glSurface;
    public ViewGroup glParent;
    public VideoRenderer renderer;
    public MvInstaTextView3 instaTextView;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean acceptable = true;
        // The clips arrive through the picker's static list. The list is copied, then cleared and
        // set to null, so a later start of this screen without a fresh pick sees null and
        // finishes.
        if (MediaPickerActivity.sharedMediaList == null || MediaPickerActivity.sharedMediaList.size() <= 0) {
            Toast.makeText(this, "please select Video or Image", Toast.LENGTH_SHORT).show();
            acceptable = false;
        } else {
            mediaList = new ArrayList<>();
            mediaList.addAll(MediaPickerActivity.sharedMediaList);
            MediaPickerActivity.sharedMediaList.clear();
            MediaPickerActivity.sharedMediaList = null;
        }

        // With no media the layout is never set, so none of the views and no event bus
        // registration exist for this instance.
        if (!acceptable) {
            finishWithoutMedia();
            return;
        }
        setContentView(R.layout.video_activity_main);
        // Keeps the display awake while editing; onDestroy clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtils.setColor(this, Color.WHITE);
        StatusBarUtils.setTopPadding(findViewById(R.id.top_bar));

        rootLayout = findViewById(R.id.b_indi);
        fullToolLayout = findViewById(R.id.video_full_tool);
        Logger.track("CommonRate", "Edit2Share", "edit");
        // Setup errors are only printed. If initViews throws, the views it has not reached stay
        // unassigned, and event bus registration is skipped because it comes after that call.
        try {
            initViews();
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bannerContainer = findViewById(R.id.banner_container);
        // The observer is bound to this activity's lifecycle, so the LiveData stops delivering
        // banner clicks once the activity is destroyed.
        BannerAdManager.getInstance().clickedLiveData.observe(this, new GalleryObserver(this));
    }

    /**
     * The page name and the ad position both return video_editor.
     */
    @Override
    public String getPageName() {
        return "video_editor";
    }

    @Override
    public String getAdPosition() {
        return "video_editor";
    }

    @Override
    public void onDestroy() {
        // Undoes the setup from onCreate and initViews: the playback controller is released and
        // the activity leaves the event bus.
        super.onDestroy();
        if (playback != null) {
            playback.release();
        }
        EventBus.getDefault().unregister(this);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the top overlay, if one is attached. Otherwise it shows an exit dialog
        // whose confirm finishes the activity. The key is consumed in both cases, so the system
        // never finishes the screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dismissTopOverlay()) {
                return true;
            }

            BeldeTor exitDialog = new BeldeTor(new BeldeTor.Callback() {
                @Override
                public void onConfirm() {
                    VideoMainActivity.this.finish();
                }

                @Override
                public void cancel() {
                }
            }, this);
            exitDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NamedValue event) {
        // Only events whose value is 17 open the sticker bar; every other value is ignored.
        if (event != null && event.value == 17) {
            showStickerBar();
        }
    }

    /**
     * Subscribed to Count events on the main thread, but takes no action on them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicMsg(Count event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Label label) {
        // The label text is used as the file path of a GIF sticker. A null or empty label is
        // ignored, and a file that fails to open ends the handler before anything is added.
        if (label != null && !TextUtils.isEmpty(label.text)) {
            String url = label.text;
            StickerControl control = this.stickerControl;
            int width = this.glSurface.getWidth();
            int height = this.glSurface.getHeight();
            float viewWidth = width;
            float offsetX = viewWidth / 5.0F;
            float viewHeight = height;
            float offsetY = viewHeight / 5.0F;
            GifSticker gifSticker = new GifSticker(width);
            try {
                gifSticker.fileType = 1;
                gifSticker.path = url;
                gifSticker.setSource(new pl.droidsonroids.gif.InputSource.FileSource(url));
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // Scale the gif to half the view width and place it near the center
            float scale = viewWidth / 2.0F / gifSticker.getWidth();
            Matrix matrix = new Matrix();
            Matrix translateMatrix = new Matrix();
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.postScale(scale, scale);
            // Example: a 1000 x 800 surface gives offsets of 200 and 160, so the sticker is
            // translated to (400, 320); a gif 250 px wide is scaled by 500 / 250 = 2.
            translateMatrix.postTranslate((viewWidth - offsetX) / 2.0F, (viewHeight - offsetY) / 2.0F);
            control.canvasView.addSticker(gifSticker, matrix, translateMatrix, scaleMatrix);
            control.canvasView.refresh();
            control.currentGif = gifSticker;
            control.canvasView.invalidate();
            // Only a sticker that received a positive id is registered. Type 3 marks a gif entry,
            // which the export step later routes to the gif list instead of the image list. Its
            // timeline item runs from the playhead to the end of the video.
            if (this.stickerTrack != null && gifSticker.id > 0) {
                EffectData sticker = new EffectData();
                sticker.id = gifSticker.id;
                sticker.sticker = gifSticker;
                sticker.type = 3;
                this.stickerTrack.add(sticker);
                this.stickerControl.addGif(gifSticker);
                this.addTimelineItem(sticker, null);
                this.dismissTopOverlay();
            }
        }
    }

    public final void initViews() {
        try {
            // Registers Glide loaders so that ThumbnailModel and FilterThumb objects can be loaded
            // as Bitmaps. A failure only skips the registration.
            Glide.get(this).getRegistry().append(ThumbnailModel.class, Bitmap.class, new ThumbnailLoader.Factory(getApplicationContext()));
            Glide.get(this).getRegistry().append(FilterThumb.class, Bitmap.class, new AudioConvertCallbackImpl.Factory(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The scale is static and starts at -1, so it is computed once per process. Its value is
        // 1.5 times the preview height plus the pointer height, in pixels per 3000 ms, since every
        // position formula divides time by 3000. Example: a 100 px preview with a 20 px pointer
        // gives 170 px per 3 s.
        if (VPAdapter.pixelsPerSecondScale == -1.0F) {
            VPAdapter.pointerOffset = (int) (getResources().getDimension(R.dimen.preview_pointer_height));
            VPAdapter.pixelsPerSecondScale = (int) (getResources().getDimension(R.dimen.preview_height) * 1.5F) + VPAdapter.pointerOffset;
        }
        originalSoundButton = findViewById(R.id.original_sound);
        originalSoundButton.setOnClickListener(new ToggleClickListener(this));
        anchorX = getResources().getDisplayMetrics().widthPixels / 2;

        playButton = findViewById(R.id.play_bth_home);
        effectOpView = findViewById(R.id.effect_op_p);
        previewPanel = findViewById(R.id.preview_p);
        bottomSpace = findViewById(R.id.bottom_space);
        View imageView = findViewById(R.id.save_btn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save first acts as the confirm button of an open overlay, checked in the same
                // order as dismissTopOverlay. Export starts only when no overlay is attached.
                boolean isHandle;
                if (cropView != null && cropView.getParent() != null) {
                    cropView.sureButton.performClick();
                    isHandle = true;
                } else if (bgView != null && bgView.getParent() != null) {
                    bgView.sureButton.performClick();
                    isHandle = true;
                } else if (frameView != null && frameView.getParent() != null) {
                    frameView.sureButton.performClick();
                    isHandle = true;
                } else if (clipView != null && clipView.getParent() != null) {
                    clipView.sureButton.performClick();
                    isHandle = true;
                } else if (singleView != null && singleView.getParent() != null) {
                    singleView.close();
                    isHandle = true;
                } else if (musicView != null && musicView.getParent() != null) {
                    musicView.sureView.performClick();
                    isHandle = true;
                } else if (musicLocalView != null && musicLocalView.getParent() != null) {
                    musicLocalView.nextButton.performClick();
                    isHandle = true;
                } else if (filterView != null && filterView.getParent() != null) {
                    filterView.sureButton.performClick();
                    isHandle = true;
                } else if (effectView != null && effectView.getParent() != null) {
                    effectView.sureButton.performClick();
                    isHandle = true;
                } else if (stickerBar != null && stickerBar.getParent() != null) {
                    stickerBar.dismiss();
                    isHandle = true;
                } else isHandle = false;

                if (isHandle) return;

                QualityDialog qualityDialog = new QualityDialog(VideoMainActivity.this, new QualityDialog.QualityListener() {
                    @Override
                    public void onQualitySelected(final int quality) {
                        Logger.trackValue("image_quality", quality + "P_click");
                        final Intent intent = new Intent(VideoMainActivity.this, ShareActivity.class);
                        SaverParam param = new SaverParam();
                        // Output goes to a folder named after the app under the public Movies
                        // directory. If that folder cannot be created, nothing is exported and no
                        // message is shown.
                        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath() + File.separator + getResources().getString(R.string.app_name));
                        boolean success = true;
                        try {
                            if (!folder.exists()) {
                                success = folder.mkdirs();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        if (success) {
                            if (playback != null) {
                                param.duration = playback.duration;
                            }
                            // The file name is the current time in milliseconds, which gives each
                            // export its own file.
                            String videoPath = folder.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".mp4";
                            param.outputPath = videoPath;
                            GaussianBlurGroup blurGroup = renderer.blurGroup;
                            param.frameRate = blurGroup != null ? blurGroup.color : 0;
                            param.muted = playback.muted;
                            param.mediaList = mediaList;
                            // Effects and covers are copied into new lists and set only when
                            // non-empty, so export receives null rather than an empty list.
                            if (effectStore != null) {
                                List<MvSpecialEffectRes> special = effectStore.effects;
                                if (special != null && special.size() > 0) {
                                    param.specialEffects = new ArrayList<>();
                                    param.specialEffects.addAll(effectStore.effects);
                                }
                            }
                            if (coverHolder != null) {
                                List<ColorCoverView.Cover> covers = coverHolder.covers;
                                if (covers != null && covers.size() > 0) {
                                    param.covers = new ArrayList<>();
                                    param.covers.addAll(coverHolder.covers);
                                }
                            }
                            // The short side equals quality and the long side follows
                            // previewScale. An odd long side is rounded up to even, since 4:2:0
                            // video needs even dimensions. Example: quality 540 with previewScale
                            // 1.25 gives height 540 and width 675, which is bumped to 676. With
                            // 0.75 it gives width 540 and height 720.
                            if (previewScale > 1.0F) {
                                param.height = quality;
                                param.width = (int) (quality * previewScale);
                                if (param.width % 2 != 0) {
                                    param.width += 1;
                                }
                            } else {
                                param.width = quality;
                                param.height = (int) (quality / previewScale);
                                if (param.height % 2 != 0) {
                                    param.height += 1;
                                }
                            }
                            // Music is attached only when the music lane holds items.
                            if (musicPanel != null && musicPanel.getCount() > 0) {
                                List<MusicMedia> list = musicPanel.getMusics();
                                if (list != null && list.size() > 0) {
                                    param.musicList = list;
                                }
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                            }

                            // Stickers are rendered only when the canvas holds at least one.
                            // Otherwise images stays null, and neither an image list nor a gif
                            // list is set.
                            List<RenderedSticker> images = null;
                            if (stickerControl != null && stickerControl.canvasView != null && stickerControl.canvasView.getStickersCount() > 0) {

                                // Temporary folder in the app cache for the sticker PNGs. Errors
                                // while preparing it are printed, and one more mkdirs is tried.
                                String destDirPath = String.format("%s/.%s/tmp", EditorApplication.appContext.getCacheDir().toString(), getResources().getString(R.string.app_name));
                                File destDir = new File(destDirPath);
                                try {
                                    if (!destDir.exists()) {
                                        destDir.mkdirs();
                                    } else {
                                        destDir.delete();
                                        destDir.mkdirs();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (!destDir.exists()) {
                                        destDir.mkdirs();
                                    }
                                }
                                // Size used to render stickers. It is the GL surface size when the
                                // surface has layout params; otherwise, or when the surface is not
                                // measured yet, it is the screen width with a height derived from
                                // previewScale.
                                int videoWidth = getResources().getDisplayMetrics().widthPixels;
                                int videoHeight = (int) (videoWidth / previewScale);
                                if (glSurface != null && glSurface.getLayoutParams() != null) {
                                    videoWidth = glSurface.getWidth();
                                    videoHeight = glSurface.getHeight();
                                }
                                if (videoWidth <= 0 || videoHeight <= 0) {
                                    videoWidth = getResources().getDisplayMetrics().widthPixels;
                                    videoHeight = (int) (videoWidth / previewScale);
                                }
                                // Render every sticker to a PNG file in the temporary folder
                                MvStickerCanvasView canvasView = stickerControl.canvasView;
                                int outputWidth = param.width;
                                MvStickerCanvasView.DrawHelper drawHelper = canvasView.drawHelper;
                                if (drawHelper != null) {
                                    // The draw helper is prepared with the canvas size before
                                    // rendering, and an enabled transform panel is switched off.
                                    drawHelper.prepare(0, null, canvasView.getWidth(), canvasView.getHeight(), false);
                                    StickerController manager = drawHelper.manager;
                                    MvSticker_ImageTransformPanel selectionFrame = manager.panel;
                                    if (selectionFrame != null && selectionFrame.enabled) {
                                        selectionFrame.enabled = false;
                                    }
                                    if (videoWidth > 0 && videoHeight > 0 && manager.stickers != null) {
                                        ArrayList<RenderedSticker> renderedList = new ArrayList<>();
                                        // The sticker list stays locked for the whole loop.
                                        // onReadyChanged locks the same list while it toggles
                                        // visibility, so the two never interleave.
                                        synchronized (manager.stickers) {
                                            if (manager.stickers.size() > 0) {
                                                for (int i = 0; i < manager.stickers.size(); i++) {
                                                    StickerItem item = manager.stickers.get(i);
                                                    if (item == null) {
                                                        continue;
                                                    }
                                                    // Each sticker is rendered for both the preview
                                                    // width and the export width. A null result or a
                                                    // missing bitmap is logged and skipped, so the
                                                    // indexes in the file names can have gaps.
                                                    RenderedSticker rendered = item.render(videoWidth, outputWidth);
                                                    if (rendered == null) {
                                                        Log.i("InstaSticker", "BMSingleStickerRes is null : " + i);
                                                        continue;
                                                    }
                                                    Bitmap bitmap = rendered.bitmap;
                                                    if (bitmap == null || bitmap.isRecycled()) {
                                                        Log.i("InstaSticker", "Bitmap is null : " + i);
                                                        continue;
                                                    }
                                                    // Files are named by list index, for example
                                                    // video_sticker_0.png. The rendered entry keeps the
                                                    // path and the sticker id so it can be matched
                                                    // against the track later.
                                                    String stickerPath = destDirPath + "/" + String.format("%s_%d.png", "video_sticker", i);
                                                    Log.i("InstaSticker", "Save BMSticker : " + stickerPath);
                                                    rendered.path = stickerPath;
                                                    rendered.id = item.sticker.id;
                                                    renderedList.add(rendered);
                                                    FileOutputStream out = null;
                                                    try {
                                                        // The bitmap is PNG-encoded in memory at quality
                                                        // 100, then written to the file in one write.
                                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                                        byte[] bytes = stream.toByteArray();
                                                        int length = bytes.length;
                                                        out = new FileOutputStream(stickerPath);
                                                        out.write(bytes, 0, length);
                                                        out.close();
                                                        out = null;
                                                        stream.close();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    } finally {
                                                        if (out != null) {
                                                            try {
                                                                out.close();
                                                            } catch (IOException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                        rendered.bitmap = null;
                                                        if (!bitmap.isRecycled()) {
                                                            bitmap.recycle();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        images = renderedList;
                                    }
                                }
                            }

                            // Each rendered file is matched to its track entry by id. Entries not
                            // found in the track, and files missing on disk, are left out of the
                            // export.
                            if (images != null) {
                                param.imageList = new ArrayList<>();
                                for (int i = 0; i < images.size(); i++) {
                                    RenderedSticker single = images.get(i);
                                    if (single != null) {
                                        File file = new File(single.path);
                                        if (file.exists()) {
                                            EffectData eSticker = stickerTrack.find(single.id);
                                            if (eSticker == null) {
                                                continue;
                                            }
                                            // Type 3 entries are gifs. They go into gifList with
                                            // the gif's source path, file type, times and four
                                            // corners, instead of the rendered PNG.
                                            if (eSticker.type == 3) {
                                                if (param.gifList == null) {
                                                    param.gifList = new ArrayList<>();
                                                }
                                                VideoGif mvgif = new VideoGif();
                                                BitmapSticker sticker = eSticker.sticker;
                                                GifSticker gif = (GifSticker) sticker;
                                                mvgif.name = gif.path;
                                                mvgif.fileType = gif.fileType;
                                                mvgif.startTime = eSticker.startTime;
                                                mvgif.endTime = eSticker.endTime;
                                                int w = sticker.getWidth();
                                                int h = eSticker.sticker.getHeight();
                                                // The corners of the unscaled sticker, as x,y pairs
                                                // in view pixels with y pointing down, in the order
                                                // bottom-left, bottom-right, top-left, top-right.
                                                // They are then mapped through the sticker's matrix
                                                // into view coordinates.
                                                float[] position = new float[8];
                                                position[0] = 0.0F;
                                                position[1] = h;
                                                position[2] = w;
                                                position[3] = h;
                                                position[4] = 0.0F;
                                                position[5] = 0.0F;
                                                position[6] = w;
                                                position[7] = 0.0F;
                                                eSticker.sticker.matrix.mapPoints(position);
                                                mvgif.savedMatrix = single.savedMatrix;
                                                mvgif.tempMatrix = single.tempMatrix;
                                                mvgif.matrix = single.matrix;
                                                if (glSurface != null) {
                                                    mvgif.width = glSurface.getWidth();
                                                    mvgif.height = glSurface.getHeight();
                                                }
                                                if (stickerPanel != null) {
                                                    mvgif.scaleY = stickerPanel.getRatioByIndex(single.id);
                                                }
                                                // Convert the corner points to normalized device coordinates
                                                if (glSurface != null) {
                                                    // The loop moves two slots per pass. Each x is
                                                    // scaled from 0..width to -1..1, and each y from
                                                    // 0..height to 1..-1, which flips the axis. Example:
                                                    // on a 1000 x 800 surface, point (250, 200) becomes
                                                    // (-0.5, 0.5).
                                                    for (int i1 = 0; i1 < 8; i1++) {
                                                        position[i1] /= (float) glSurface.getWidth();
                                                        position[i1] = position[i1] * 2.0F - 1.0F;
                                                        i1++;
                                                        position[i1] /= (float) glSurface.getHeight();
                                                        position[i1] = -(position[i1] * 2.0F - 1.0F);
                                                    }
                                                }
                                                mvgif.vertices = position;
                                                param.gifList.add(mvgif);
                                                continue;
                                            }
                                            // Every other entry becomes an image overlay. It is
                                            // positioned by the rendered result's x, y, size and
                                            // matrices, and keeps the start and end times of its
                                            // track entry.
                                            MvVideoImage vimage = new MvVideoImage();
                                            vimage.name = single.path;
                                            vimage.positionX = 0;
                                            vimage.positionY = 0;
                                            vimage.startTime = eSticker.startTime;
                                            vimage.endTime = eSticker.endTime;
                                            vimage.positionX = single.x + 0;
                                            vimage.positionY = single.y + 0;
                                            vimage.width = single.width;
                                            vimage.height = single.height;
                                            vimage.savedMatrix = single.savedMatrix;
                                            vimage.tempMatrix = single.tempMatrix;
                                            vimage.matrix = single.matrix;
                                            if (glSurface != null) {
                                                vimage.rotation = glSurface.getWidth();
                                                vimage.scaleX = glSurface.getHeight();
                                            }
                                            // Text sprites carry a TextDrawSaver built from their
                                            // drawer, and take scaleY from the text-lane item with
                                            // the same id, or 1 when none matches. Other stickers
                                            // take scaleY from the sticker panel.
                                            if (eSticker.sticker instanceof TextBitmapSprite) {
                                                vimage.drawSaver = new TextDrawSaver(((TextBitmapSprite) eSticker.sticker).drawer);
                                                if (textPanel != null) {
                                                    int id = single.id;
                                                    List<?> items = textPanel.items;
                                                    float ratio = 1.0F;
                                                    if (items != null) {
                                                        for (Object element : items) {
                                                            TimelineText text = (TimelineText) element;
                                                            EffectData data = text.effectData;
                                                            if (data != null && data.id == id) {
                                                                ratio = textPanel.getItemYOffset(text);
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    vimage.scaleY = ratio;
                                                }
                                            } else {
                                                if (stickerPanel != null) {
                                                    vimage.scaleY = stickerPanel.getRatioByIndex(single.id);
                                                }
                                            }
                                            param.imageList.add(vimage);
                                        }

                                        // Frees any bitmap still attached to the rendered entry.
                                        if (single.bitmap != null) {
                                            Bitmap bitmap = single.bitmap;
                                            single.bitmap = null;
                                            if (!bitmap.isRecycled()) {
                                                bitmap.recycle();
                                            }
                                        }
                                    }
                                }
                            }
                            // Before the share screen starts, playback is stopped and
                            // resumeRefresh is set. Returning here then restarts playback with the
                            // music added back in onResume.
                            if (canShare) {
                                intent.putExtra("param", param);
                                if (playback != null) {
                                    resumeRefresh = true;
                                    playback.stop(false);
                                    System.gc();
                                }
                                if (!rateShown) {
                                    rateShown = true;
                                    Logger.track("CommonRate", "Edit2Share", "share");
                                }
                                startActivity(intent);
                            }
                        }
                    }
                });
                qualityDialog.show();
            }
        });

        // The back button follows the same two steps as the back key: close the top overlay, or
        // else ask to confirm the exit.
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dismissTopOverlay()) {
                    return;
                }
                BeldeTor exitDialog = new BeldeTor(new BeldeTor.Callback() {
                    @Override
                    public void onConfirm() {
                        VideoMainActivity.this.finish();
                    }

                    @Override
                    public void cancel() {
                    }
                }, VideoMainActivity.this);
                exitDialog.show();
            }
        });
        try {
            // The preview and playback are built only when there is media. onCreate already
            // finishes without it, so this check is a second guard.
            if (mediaList != null && mediaList.size() != 0) {
                glSurface = findViewById(R.id.video_surface);
                glSurface.setOnClickListener(new PlayPauseClickListener(this));
                glParent = findViewById(R.id.gl_parent);
                // The renderer is created before the controller, because attachPlayback writes the
                // controller into the renderer's sources.
                renderer = new VideoRenderer(glSurface);
                renderer.setup(0);
                playback = new PlaybackController(this);
                // musicPanel has not been looked up yet at this point, so this call adds no music.
                // It only sets muting, the host and the renderer sources.
                attachPlayback(playback);
                // The preview starts with the first clip's aspect ratio. A ratio of zero or less
                // falls back to square.
                previewScale = mediaList.get(0).getAspectRatio();
                if (previewScale <= 0.0F) {
                    previewScale = 1.0F;
                }
                updatePreviewSize();
                playback.setMediaList(mediaList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        RecyclerView mainAction = findViewById(R.id.home_main_func);
        mainAction.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        MainFuncAdapter mainAdapter = new MainFuncAdapter(this);
        mainAction.setAdapter(mainAdapter);

        // The music, text and sticker lanes each receive the preview strip through setBro, with
        // this activity as their listener.
        previewList = findViewById(R.id.vp_rv);
        musicPanel = findViewById(R.id.musicLayout);
        musicPanel.setBro(previewList);
        musicPanel.setListener(this);
        textPanel = findViewById(R.id.txtLayout);
        textPanel.setBro(previewList);
        textPanel.setIEffectInterface(this);
        stickerPanel = findViewById(R.id.stickerLayout);
        stickerPanel.setBro(previewList);
        stickerPanel.setIEffectInterface(this);

        musicPanel.setOnClickListener(new TabOneClickListener(this));
        textPanel.setOnClickListener(new TabTwoClickListener(this));
        stickerPanel.setOnClickListener(new TabThreeClickListener(this));
        // updateOffsets needs playback, which exists only when media was loaded. It widens the
        // three lanes to the timeline length.
        updateOffsets();

        previewList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        previewList.addItemDecoration(new VPItemDecoration(anchorX, (int) getResources().getDimension(R.dimen.preview_pointer_height)));
        VPAdapter vpAdapter = new VPAdapter(mediaList);
        vpAdapter.listener = this;
        previewList.setAdapter(vpAdapter);
        previewList.addOnScrollListener(new VideoScrollListener(this));

        MvGifStickerCanvasView stickerCanvas = findViewById(R.id.sticker_canvas);
        this.stickerControl = new StickerControl(stickerCanvas);
        // The sticker track is one shared instance. Its three lanes are cleared so that entries
        // from an earlier editing session do not appear in this one.
        StickerTrack track = StickerTrack.Holder.INSTANCE;
        if (track.firstLane != null) {
            track.firstLane.clear();
        }
        if (track.secondLane != null) {
            track.secondLane.clear();
        }
        track.thirdLane.clear();
        this.stickerTrack = track;
        this.stickerControl.track = track;
        // The text editor draws onto the same sticker canvas and is registered with the sticker
        // control, so text and gif stickers share one canvas and one track.
        instaTextView = findViewById(R.id.insta_text_view);
        instaTextView.getShowTextView().setStickerCanvasView(stickerCanvas);
        new KeyboardResizer(instaTextView, true);
        this.stickerControl.addTextView(instaTextView.getShowTextView());
        if (this.textPanel != null) {
            this.textPanel.setStickerControl(this.stickerControl);
        }
        if (stickerPanel != null) {
            stickerPanel.setStickerControl(this.stickerControl);
        }

        instaTextView.setFinishAddTextCall(this);
        currentTimeText = findViewById(R.id.main_current_ms);
        totalTimeText = findViewById(R.id.main_total_ms);
    }

    public final void showStickerBar() {
        // Opens only when no sticker bar is attached. At most three items may overlap the playhead
        // position, and that is checked before anything is built.
        if (stickerBar == null || stickerBar.getParent() == null) {
            if (playback == null) return;
            if (stickerPanel != null && stickerPanel.countItemsAt(playback.position) >= 3) {
                Toast.makeText(this, "Cannot add more than 3 items in one position", Toast.LENGTH_SHORT).show();
                return;
            }
            // Playback is paused while the bar is open.
            if (playback.isTicking()) playback.finishPlayback();
            stickerBar = new VideoStickerBar(this);
            stickerBar.setListener(this);
            stickerBar.setId(View.generateViewId());

            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            // The bar is pinned to the bottom of the root layout, and the preview panel is hidden
            // while it is shown.
            rootLayout.addView(stickerBar, params);

            if (previewPanel != null) previewPanel.setVisibility(View.GONE);
        }
    }

    public final void addTimelineItem(final EffectData effectData, MvVideoImage vimage) {
        // Adds a sticker to the sticker lane. A hidden lane is shown, which also expands the
        // bottom space, and a collapsed lane is opened.
        if (playback == null || textPanel == null) {
            return;
        }
        if (stickerPanel.getVisibility() == View.GONE) {
            stickerPanel.setVisibility(View.VISIBLE);
            setBottomExpanded(true);
        }
        if (!stickerPanel.expanded) openPanel(3);
        // With a saved image, the item keeps its stored times and lane offset and is selected.
        // Without one, it spans from the playhead to the end of the video and is inserted at a
        // free spot of that width. Example: a start of 6000 ms with scale 300, anchorX 540 and
        // scrollOffset 200 gives x = 2 x 300 + 540 - 200 = 940.
        if (vimage != null) {
            long startTime = (long) vimage.startTime;
            long endTime = (long) vimage.endTime;
            float xPos = startTime / 3000.0F * VPAdapter.pixelsPerSecondScale + anchorX - scrollOffset;

            TimelineSticker timelineSticker = new TimelineSticker(effectData, startTime, endTime, xPos, vimage.scaleY);
            stickerPanel.selectSticker(timelineSticker);
        } else {
            long startTime = playback.position;
            long endTime = playback.duration;
            float xPos = startTime / 3000.0F * VPAdapter.pixelsPerSecondScale + anchorX - scrollOffset;
            TimelineSticker timelineSticker = new TimelineSticker(effectData, startTime, endTime, xPos, -1.0F);
            stickerPanel.insertItem(timelineSticker, timelineSticker.left, VPAdapter.timeToPixels(timelineSticker.endTime - timelineSticker.startTime));
        }
    }

    /**
     * A text was placed on the sticker canvas: it gets an entry in the sticker track and an item
     * on the text lane, from the playhead to the end of the video.
     */
    @Override
    public void onAddTextFinished(TextBitmapSprite sticker) {
        // Stickers without a positive id are ignored, because ids are how track entries, canvas
        // items and lane items are matched.
        if (playback == null || textPanel == null || sticker == null || sticker.id <= 0) {
            return;
        }
        EffectData data = new EffectData();
        data.id = sticker.id;
        data.sticker = sticker;
        data.startTime = playback.position;
        data.endTime = playback.duration;
        if (stickerTrack != null) {
            stickerTrack.add(data);
        }
        if (textPanel.getVisibility() == View.GONE) {
            textPanel.setVisibility(View.VISIBLE);
            setBottomExpanded(true);
        }
        if (!textPanel.expanded) openPanel(2);
        // Uses the same time-to-x formula as addTimelineItem.
        float xPos = data.startTime / 3000.0F * VPAdapter.pixelsPerSecondScale + anchorX - scrollOffset;
        TimelineText item = new TimelineText(data, data.startTime, data.endTime, xPos, -1.0F);
        textPanel.insertItem(item, item.left, VPAdapter.timeToPixels(item.endTime - item.startTime));
    }

    /**
     * Opens one panel (1 music, 2 text, 3 sticker) and closes the others.
     *
     * @param panelType the panel to open
     */
    public void openPanel(int panelType) {
        // Close all panels first
        if (musicPanel != null) {
            musicPanel.setOpen(false);
        }
        if (textPanel != null) {
            textPanel.setOpen(false);
        }
        if (stickerPanel != null) {
            stickerPanel.setOpen(false);
        }

        // Open the selected panel
        if (panelType == 1) {
            if (musicPanel != null) {
                musicPanel.setOpen(true);
            }
        } else if (panelType == 2) {
            if (textPanel != null) {
                textPanel.setOpen(true);
            }
        } else if (panelType == 3) {
            if (stickerPanel != null) {
                stickerPanel.setOpen(true);
            }
        }
    }

    public final void resetScroll() {
        // Used after the strip adapter is replaced and scrolled to the start. Lane items are laid
        // out again from the playhead x with no scroll.
        scrollOffset = 0;
        if (originalSoundButton != null) originalSoundButton.setTranslationX(0);
        if (musicPanel != null) musicPanel.updateItemPositions(anchorX - scrollOffset);
        if (textPanel != null) textPanel.updateItemPositions(anchorX - scrollOffset);
        if (stickerPanel != null) stickerPanel.updateItemPositions(anchorX - scrollOffset);
    }

    public final void setBottomExpanded(boolean expanded) {
        // Switches the spacer between 245 dp and 165 dp. A call with the current state does
        // nothing.
        if (bottomExpanded != expanded) {
            bottomExpanded = expanded;
            ViewGroup.LayoutParams lp = bottomSpace.getLayoutParams();
            lp.height = SizeUtils.dp2px(expanded ? 245.0F : 165.0F);
            bottomSpace.setLayoutParams(lp);
        }
    }

    /**
     * Hides empty panels and resizes the bottom space to match the visible ones.
     *
     * @return always 0
     */
    public float updatePanels() {
        // All three lanes must already be assigned by initViews, because they are read here
        // without null checks.
        if (textPanel.getVisibility() == View.VISIBLE && textPanel.getCount() <= 0) {
            textPanel.setVisibility(View.GONE);
        }
        if (musicPanel.getVisibility() == View.VISIBLE && musicPanel.getCount() <= 0) {
            musicPanel.setVisibility(View.GONE);
        }
        if (stickerPanel.getVisibility() == View.VISIBLE && stickerPanel.getCount() <= 0) {
            stickerPanel.setVisibility(View.GONE);
        }

        // The bottom stays expanded while any lane remains visible.
        boolean expanded = (textPanel.getVisibility() == View.VISIBLE)
                || (musicPanel.getVisibility() == View.VISIBLE)
                || (stickerPanel.getVisibility() == View.VISIBLE);
        setBottomExpanded(expanded);

        return 0.0F;
    }

    public final void updateOffsets() {
        // Skipped before playback exists or while its duration is negative.
        if (playback == null || playback.duration < 0L) {
            return;
        }
        int cellMargin = getResources().getDisplayMetrics().widthPixels;
        // Each lane's width is the pixel length of the whole duration plus one screen width.
        int offset = (int) (VPAdapter.timeToPixels(playback.duration) + cellMargin);

        setViewWidth(offset, musicPanel);
        setViewWidth(offset, textPanel);
        setViewWidth(offset, stickerPanel);
    }

    public final void updatePreviewSize() {
        ViewGroup.LayoutParams previewParams = glParent.getLayoutParams();
        // Only ConstraintLayout params are resized; a preview under any other parent keeps its
        // size.
        if (!(previewParams instanceof ConstraintLayout.LayoutParams)) return;

        // Space left for the preview after the tool areas and the status bar
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int availHeight = getResources().getDisplayMetrics().heightPixels
                - SizeUtils.dp2px(217.0F) - StatusBarUtils.getStatusBarHeight();
        if (bannerShown) availHeight -= bannerContainer.getHeight();

        int w = screenWidth;
        int h = availHeight;
        // Fits the ratio into the available box: a ratio wider than the box fills the width,
        // otherwise the height is filled. Example: in a 1080 x 1200 box (ratio 0.9), a 16:9 clip
        // gives 1080 x 607 and a 9:16 clip gives 675 x 1200.
        if (previewScale > (float) screenWidth / (float) availHeight) {
            h = (int) ((float) screenWidth / previewScale);
        } else {
            w = (int) ((float) availHeight * previewScale);
        }

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) previewParams;
        // Skips the layout pass when the size has not changed.
        if (w == lp.width && h == lp.height) return;

        lp.width = w;
        lp.height = h;
        glParent.setLayoutParams(lp);
    }

    public final void setViewWidth(int width, View view) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = width;
                view.setLayoutParams(layoutParams);
                view.invalidate();
            }
        }
    }

    @Override
    public void onMediaChanged(BaseMedia media) {
        // Each clip change applies that clip's filter type to the renderer.
        if (media != null && renderer != null) renderer.setFilterType(media.filterType);
    }

    @Override
    public void onReadyChanged(boolean ready) {
        // Queue a refresh of the renderer while the clip is not ready
        if (renderer != null && !ready) renderer.pendingOps.add(new RefreshOp(renderer, true));
        // A render is requested on every readiness change.
        if (glSurface != null) glSurface.requestRender();
        if (stickerControl != null) {
            MvStickerCanvasView canvasView = stickerControl.canvasView;
            // Time-based visibility runs only when the canvas is the gif-capable one. The playhead
            // time in whole milliseconds is passed to it and stored in stickerControl.
            if (canvasView instanceof MvGifStickerCanvasView) {
                ((MvGifStickerCanvasView) canvasView).setTime((int) playback.position);
                int currentTime = stickerControl.currentTime = (int) playback.position;
                StickerTrack track = stickerControl.track;
                if (track != null && track.size() > 0) {
                    if (stickerControl.track != null && stickerControl.canvasView != null) {
                        for (int i = 0; i < stickerControl.track.size(); i++) {
                            StickerTrack lanes = stickerControl.track;
                            StickerItem item = null;
                            // Look the entry up across the three lanes in order
                            EffectData data;
                            // Example: with 2 entries in the first lane and 3 in the second, i = 4
                            // reads secondLane[2] and i = 5 reads thirdLane[0].
                            int index = i;
                            if (lanes.firstLane != null && index < lanes.firstLane.size()) {
                                data = lanes.firstLane.get(index);
                            } else {
                                if (lanes.firstLane != null) {
                                    index -= lanes.firstLane.size();
                                }
                                if (lanes.secondLane != null && index < lanes.secondLane.size()) {
                                    data = lanes.secondLane.get(index);
                                } else {
                                    if (lanes.secondLane != null) {
                                        index -= lanes.secondLane.size();
                                    }
                                    data = index < lanes.thirdLane.size() ? lanes.thirdLane.get(index) : null;
                                }
                            }
                            long time = currentTime;
                            // An entry whose range holds the playhead, both ends included, makes
                            // the canvas item with the same id visible; any other entry hides it.
                            if (time >= data.startTime && time <= data.endTime) {
                                MvStickerCanvasView.DrawHelper drawHelper = stickerControl.canvasView.drawHelper;
                                if (drawHelper != null) {
                                    StickerController manager = drawHelper.manager;
                                    LinkedList<StickerItem> stickers = manager.stickers;
                                    if (stickers != null) {
                                        synchronized (stickers) {
                                            if (manager.stickers.size() > 0) {
                                                // When no id matches, the search leaves item at the
                                                // last element, so the id is checked again before
                                                // visibility is changed.
                                                for (int j = 0; j < manager.stickers.size(); j++) {
                                                    item = manager.stickers.get(j);
                                                    if (item != null && item.sticker.id == data.id) {
                                                        break;
                                                    }
                                                }
                                            }
                                            if (item != null && item.sticker.id == data.id) {
                                                item.visible = true;
                                            }
                                        }
                                    }
                                }
                            } else {
                                MvStickerCanvasView.DrawHelper drawHelper = stickerControl.canvasView.drawHelper;
                                if (drawHelper != null) {
                                    StickerController manager = drawHelper.manager;
                                    LinkedList<StickerItem> stickers = manager.stickers;
                                    if (stickers != null) {
                                        synchronized (stickers) {
                                            if (manager.stickers.size() > 0) {
                                                for (int j = 0; j < manager.stickers.size(); j++) {
                                                    item = manager.stickers.get(j);
                                                    if (item != null && item.sticker.id == data.id) {
                                                        break;
                                                    }
                                                }
                                            }
                                            if (item != null && item.sticker.id == data.id) {
                                                item.visible = false;
                                            }
                                        }
                                    }
                                }
                                // Hiding the currently selected sticker also refreshes the canvas.
                                if (data.id == stickerControl.selectedIndex) {
                                    stickerControl.canvasView.refresh();
                                }
                            }
                        }
                        // A single invalidate after the loop redraws all changes at once.
                        stickerControl.canvasView.invalidate();
                    }
                }
            }
        }
    }

    @Override
    public void onProgress(long position, long duration) {
        // Skipped while the strip is being dragged or is flinging, so playback does not move it
        // against the user. The time labels and effect checks are skipped for that tick as well.
        if (previewList == null || previewList.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // Playhead pixel = position / 3000 x scale, and the strip scrolls by the gap to
        // scrollOffset. Example: position 4500 ms with scale 300 gives 450 px, so with
        // scrollOffset 400 the strip scrolls by 50 px.
        int pxPos = (int) (position / 3000.0F * VPAdapter.pixelsPerSecondScale);
        if (pxPos < 0) return;
        previewList.scrollBy(pxPos - scrollOffset, 0);
        if (effectView != null && effectView.previewList != null) {
            // The effect overlay's own strip follows the same way, measured from its stored
            // position.
            effectView.previewList.scrollBy(pxPos - effectView.position, 0);
        }
        if (currentTimeText != null) {
            currentTimeText.setText(TimeUtils.format(position));
        }
        if (totalTimeText != null) {
            totalTimeText.setText(TimeUtils.format(duration));
        }
        if (effectView != null) {
            int time = (int) position;
            PlaybackController effectPlayback = effectView.player;
            if (effectPlayback != null) {
                int effectDuration = (int) effectPlayback.duration;
                // Adds a 200 ms lead: with an effect player 10000 ms long, the effect closes at
                // position 9800. The ending flag stops the finish runnable from being posted again
                // on every tick, and is reset once time falls back before the end.
                time += 200;
                // Close the running effect once playback is near the end
                boolean reachedEnd = time >= effectDuration;
                if (!reachedEnd && effectView.ending) {
                    effectView.ending = false;
                }
                MvSpecialEffectRes currentEffect = effectView.effectRes;
                if (currentEffect != null && reachedEnd && !effectView.ending) {
                    // The running effect is cut so that it ends at the effect player's duration.
                    currentEffect.endTime = effectDuration;
                    effectView.effectRes = null;
                    effectView.removeCallbacks(effectView.progressRunnable);
                    effectView.post(effectView.finishRunnable);
                    effectView.ending = true;
                }
            }
        }
        if (effectStore != null) {
            EffectTimelineFilter timeline = effectStore.timeline;
            if (timeline != null) {
                // The playback position in milliseconds is written into the effect timeline's
                // elapsedFrames field.
                timeline.elapsedFrames = (int) position;
            }
        }
    }

    public void onScaleChanged(float ratio) {
        // -1 selects the current clip's own ratio, or 1 when there is no clip; any other value is
        // used as the ratio directly. Example: 0.5625 gives a 9:16 preview.
        previewScale = ratio == -1.0F ? (playback != null && playback.getCurrentMedia() != null ? playback.getCurrentMedia().getAspectRatio() : 1.0F) : ratio;
        try {
            Logger.track("MainFunc", "SCALE", ratio == -1.0F ? "ori" : "w:h = " + ratio);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updatePreviewSize();
    }

    public float toTimelinePosition(float scroll) {
        // Inverse of the xPos formula, turning a screen x back into timeline pixels. Example: x
        // 940 with scrollOffset 200 and anchorX 540 gives 600.
        return scroll + scrollOffset - anchorX;
    }

    public void addEffect(MvSpecialEffectRes res) {
        // The effect is appended to the store's list. An AddEffectOp is queued whenever both the
        // renderer and the store exist, even when res is null.
        if (res != null) {
            List<MvSpecialEffectRes> effects = effectStore.effects;
            if (effects != null) {
                effects.add(res);
            }
            Logger.track("MainFunc", "EFFECT", res.name);
        }
        if (renderer != null && effectStore != null) {
            renderer.pendingOps.add(new AddEffectOp(renderer, effectStore));
        }
    }

    /**
     * Closes at most one overlay per call, in a fixed priority order, and clears its field so the
     * next show builds a new one. Returns false when no overlay is attached, which lets callers
     * fall through to their own action.
     */
    public final boolean dismissTopOverlay() {
        if (cropView != null && cropView.getParent() != null) {
            cropView.close();
            cropView = null;
        } else if (bgView != null && bgView.getParent() != null) {
            bgView.close();
            bgView = null;
        } else if (frameView != null && frameView.getParent() != null) {
            frameView.close();
            frameView = null;
        } else if (clipView != null && clipView.getParent() != null) {
            clipView.close();
            clipView = null;
        } else if (singleView != null && singleView.getParent() != null) {
            singleView.close();
            singleView = null;
        } else if (musicView != null && musicView.getParent() != null) {
            musicView.dismiss();
            musicView = null;
        } else if (musicLocalView != null && musicLocalView.getParent() != null) {
            musicLocalView.dismiss();
            musicLocalView = null;
        } else if (filterView != null && filterView.getParent() != null) {
            filterView.close();
            filterView = null;
        } else if (effectView != null && effectView.getParent() != null) {
            effectView.close();
            effectView = null;
        } else if (stickerBar != null && stickerBar.getParent() != null) {
            stickerBar.dismiss();
            stickerBar = null;
        } else {
            return false;
        }

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playback != null) {
            // Playback is paused whenever the screen goes to the background.
            playback.finishPlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after an export: the music tracks are added back to the controller before
        // playback restarts.
        if (resumeRefresh) {
            resumeRefresh = false;
            if (playback != null) {
                if (musicPanel != null && musicPanel.getCount() > 0) {
                    for (MusicTrack track : musicPanel.getItemsCopy()) {
                        playback.addMusic(track.media);
                    }
                }
                playback.startPlayback();
            }
        }
    }

    public void reloadAndSeek(final BaseMedia media) {
        // Rebuilds the strip for the current mediaList. In a posted runnable, it then recomputes
        // durations and seeks to the start of the given clip. A clip missing from the controller's
        // list leaves only the rebuilt strip.
        if (previewList != null && playback != null) {
            previewList.scrollToPosition(0);
            resetScroll();
            VPAdapter vpAdapter = new VPAdapter(mediaList);
            vpAdapter.listener = this;
            previewList.setAdapter(vpAdapter);
            previewList.post(new Runnable() {
                @Override
                public void run() {
                    PlaybackController controller = VideoMainActivity.this.playback;
                    if (media != null) {
                        int index = controller.mediaList.indexOf(media);
                        if (index >= 0) {
                            controller.computeTotalDuration();
                            updateOffsets();
                            // Seek to the start of the clip, just after the previous one ends
                            long seekTime;
                            if (index == 0) {
                                seekTime = 0L;
                            } else {
                                index--;
                                seekTime = controller.getDurationUntil(index) + 2L;
                            }
                            controller.seekTo(seekTime);
                            PlaybackController.PlaybackListener callback = controller.listener;
                            if (callback != null) {
                                // The listener is called by hand so that the strip, labels and
                                // effects match the new position right away.
                                callback.onProgress(controller.position, controller.duration);
                            }
                        }
                    }
                }
            });
            // updateOffsets runs here with the old duration, and again inside the runnable once
            // the total has been recomputed.
            updateOffsets();
        }
    }

    public void insertMediaAfter(BaseMedia anchor, final BaseMedia inserted) {
        if (anchor != null && inserted != null && previewList != null && this.playback != null) {
            // The clip is placed right after the anchor in both this list and the controller's
            // list, each at its own index. Nothing happens when the anchor is missing from either
            // list.
            int listIndex = mediaList.indexOf(anchor);
            final int playIndex = this.playback.mediaList.indexOf(anchor);
            if (listIndex >= 0 && playIndex >= 0) {
                listIndex++;
                mediaList.add(listIndex, inserted);
                previewList.scrollToPosition(0);
                resetScroll();
                VPAdapter vpAdapter = new VPAdapter(mediaList);
                vpAdapter.listener = this;
                previewList.setAdapter(vpAdapter);
                previewList.post(new Runnable() {
                    @Override
                    public void run() {
                        PlaybackController controller = VideoMainActivity.this.playback;
                        int index = playIndex;
                        if (inserted != null && index >= 0 && index < controller.mediaList.size()) {
                            List<PlaybackController.Slot> clips = controller.slots;
                            if (clips != null) {
                                // Existing slots are released before the controller's list
                                // changes. Durations and lane widths are then recomputed, and
                                // playback seeks to the start of the anchor clip.
                                controller.releaseSlots(clips);
                                controller.mediaList.add(index + 1, inserted);
                                controller.computeTotalDuration();
                                updateOffsets();
                                long seekTime;
                                if (index == 0) {
                                    seekTime = 0L;
                                } else {
                                    index--;
                                    seekTime = controller.getDurationUntil(index) + 2L;
                                }
                                controller.seekTo(seekTime);
                                PlaybackController.PlaybackListener callback = controller.listener;
                                if (callback != null) {
                                    callback.onProgress(controller.position, controller.duration);
                                }
                            }
                        }
                    }
                });
                updateOffsets();
            }
        }
    }

    /** Name of the tool panel last opened from the tool bar ("frame", "bg", "filter" ...). */
    public String lastPanel;

    /** Records name as the open tool panel and logs the tool's use. */
    public void showPanel(String name) {
        // Logs only when the name differs from the last one, so reopening the same tool is not
        // counted twice. A null name is stored but not logged.
        if (name != null && !name.equals(lastPanel)) {
            trackFunc(name);
        }
        lastPanel = name;
    }

    public void trackFunc(String event) {
        // Logging errors are printed and never reach the caller.
        try {
            Logger.track("MainFunc", "MainFunc", event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showSingleEdit(int position) {
        // Builds the single-clip editor only when none is attached. Playback pauses and seeks to
        // that clip, and the view gets its own copy of the clip list, a selectable adapter and an
        // ItemTouchHelper for drag and swipe.
        if (singleView == null || singleView.getParent() == null) {
            if (playback == null) return;
            if (playback.isTicking()) playback.finishPlayback();
            playback.seekToIndex(position);

            int anchorId = R.id.single_edit;
            SingleEdit singleEditRoot = findViewById(anchorId);

            singleView = new SingleView(this, singleEditRoot);
            activeOverlay = singleView;
            singleView.setListener(this);
            List<BaseMedia> list = mediaList;
            // An out-of-range position still adds the view, but without its list, adapter or
            // editor being set up.
            if (list != null && position >= 0 && position < list.size()) {
                singleView.selectedIndex = position;
                singleView.mediaList.addAll(list);
                RecyclerView singleList = singleView.findViewById(R.id.single_m_list);
                singleList.setLayoutManager(new LinearLayoutManager(singleView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                SingleAdapter singleAdapter = new SingleAdapter(singleView.mediaList);
                singleAdapter.selectedPosition = position;
                singleAdapter.listener = singleView;
                singleView.adapter = singleAdapter;
                singleList.setAdapter(singleAdapter);
                // The scroll to the clip is posted, so it runs after the list is attached.
                singleList.post(new ScrollToIndexTask(singleView, singleList, position));
                singleView.touchHelper = new ItemTouchHelper(new SingleItemTouchHelperCallback(singleView));
                singleView.touchHelper.attachToRecyclerView(singleList);
                singleView.setupEditor();
            }

            singleView.setId(View.generateViewId());
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomToTop = anchorId; // placed above the single-edit bar
            rootLayout.addView(singleView, params);

            if (previewPanel != null) previewPanel.setVisibility(View.GONE);
        }
    }

    public final void showMusicView(MusicTrack item) {
        if (musicView == null || musicView.getParent() == null) {
            if (playback == null) return;
            if (playback.isTicking()) playback.finishPlayback();
            // A new track needs the music catalog to hold entries; an existing item can be shown
            // without it.
            if (item == null && MusicListBuilder.getInstance().getMusicList().size() <= 0) {
                Toast.makeText(this, "Data Error", Toast.LENGTH_SHORT).show();
                return;
            }
            musicView = new MusicView(this);
            activeOverlay = musicView;
            musicView.setListener(this);
            musicView.setShow(item);
            musicView.setId(View.generateViewId());

            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            rootLayout.addView(musicView, params);

            if (previewPanel != null) previewPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Inserts a copy of media, leaving the picked entry unchanged. A one-shot track starts at the
     * playhead; a looping track keeps its delay and is added through addItem.
     */
    public void addMusic(MusicMedia media) {
        if (playback == null || musicPanel == null || media == null) {
            return;
        }
        if (playback.isTicking()) {
            playback.finishPlayback();
        }
        if (musicPanel.getVisibility() == View.GONE) {
            musicPanel.setVisibility(View.VISIBLE);
            setBottomExpanded(true);
        }
        if (!musicPanel.expanded) {
            openPanel(1);
            try {
                musicPanel.showDragHint = TextUtils.isEmpty(EventTracker.getString(musicPanel.getContext(), "vlog", "drag_hint"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MusicMedia copy = media.copy();
        if (!copy.looping) {
            copy.delay = playback.position;
        }
        int kind = copy.kind;
        // For kinds other than 35 and 36, the title is rebuilt from the music cache folder and the
        // track path.
        if (kind != 35 && kind != 36) {
            MusicFileCache musicFileCache = new MusicFileCache(this);
            copy.title = androidx.concurrent.futures.b_2.b(new StringBuilder().append(musicFileCache.musicDir), copy.path, ".mp3");
        }
        playback.addMusic(copy);
        long delay = copy.delay;
        // Example: a delay of 4000 ms and a length of 10000 ms give endTime 14000. Speed is passed
        // only for looping tracks, and -1 otherwise.
        long endTime = copy.getLength() + delay;
        float xPos = copy.delay / 3000.0F * VPAdapter.pixelsPerSecondScale + anchorX - scrollOffset;
        boolean looping = copy.looping;
        float speed = looping ? copy.speed : -1.0F;
        MusicTrack musicItem = new MusicTrack(copy, delay, endTime, xPos, speed);
        if (looping) {
            musicPanel.addItem(musicItem);
        } else if (!musicPanel.insertItem(musicItem, musicItem.left, VPAdapter.timeToPixels(musicItem.endTime - musicItem.startTime))) {
            Toast.makeText(this, "No suitable add location was found", Toast.LENGTH_SHORT).show();
        }
    }

    public final void attachPlayback(PlaybackController target) {
        // Copies the lane's music into the controller, applies the original-sound toggle as mute,
        // and makes the controller the renderer's frame, media, progress and audio source. The
        // renderer must already exist.
        if (musicPanel != null && musicPanel.getCount() > 0) {
            for (MusicTrack item : musicPanel.getItemsCopy()) {
                target.addMusic(item.media);
            }
        }
        // Apply the original-sound toggle state
        if (originalSoundButton != null) {
            target.setMuted(originalSoundButton.isSelected());
        }
        target.host = this;
        renderer.frameSource = target;
        renderer.mediaSource = target;
        renderer.progressSource = target;
        renderer.audioSource = target;
    }

}
