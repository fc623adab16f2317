package com.video.editor.effect.cut.effectnew.ui;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.video.editor.effect.cut.HomeActivity;
import com.video.editor.effect.cut.libads.BaseAdActivity;
import com.video.editor.effect.cut.mainvideo.R;

import java.io.File;
import java.io.InputStream;

import analytics.Logger;

import app.appopen.AppOpenAdManager;
import app.cut.mask.AdObserver;
import app.cut.mask.EffectShareObserver;
import app.cut.mask.EditVideoClickListener;
import app.cut.mask.FinishClickListener;
import app.cut.mask.ScanShareClickListener;
import app.cut.mask.ShareClickListener;
import rate.AdLoader;
import share.ShareHelper;
import app.resource.AppInstallChecker;
import app.resource.BitmapLoader;
import app.resource.BitmapSaver;
import app.resource.StatusBarUtils;

public class EffectShareActivity extends BaseAdActivity {

    public static final int UNSET = 0;
    public ImageView previewOutView;
    public ViewGroup adContainer;
    public boolean isSharing;
    public Uri shareUri;
    public Bitmap previewBitmap;
    public ImageView previewView;
    public boolean isVideo;
    public String filePath;
    public View touchMask;
    public boolean isMaskVisible;

    /**
     * Hides the touch mask and shows the preview and its zoom icon again. It clears isMaskVisible
     * so onKeyDown no longer intercepts keys. It depends on onCreate having assigned touchMask and
     * previewView.
     */
    public final void resetPreview() {
        isMaskVisible = false;
        touchMask.setVisibility(View.GONE);
        previewView.setVisibility(View.VISIBLE);
        findViewById(R.id.share_top_preview_zoom).setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foto_collage_activity_share);
        StatusBarUtils.applyStatusBarPadding(findViewById(R.id.top_bar));
        adContainer = findViewById(R.id.ly_bottomad_container);
        AppOpenAdManager.getInstance().init(false);
        // The observer is tied to this activity's lifecycle, so LiveData stops delivering loading
        // updates once the activity is destroyed.
        AppOpenAdManager.getInstance().loadingLiveData.observe(EffectShareActivity.this, new AdObserver(EffectShareActivity.this));
        Intent intent = getIntent();
        // The image path arrives under "uri". A null or empty value falls back to "uri_video", and
        // only a non-empty fallback sets isVideo. For example, uri "" with uri_video "/a.mp4"
        // gives a video, while a non-empty uri is treated as an image whatever uri_video holds.
        filePath = intent.getStringExtra("uri");
        intent.getBooleanExtra("isFromEffect", false);
        if (filePath == null || filePath.equals("")) {
            filePath = intent.getStringExtra("uri_video");
            if (filePath != null && !filePath.equals("")) {
                isVideo = true;
            }
        }
        Uri uri = null;
        // shareUri stays null unless a non-empty path passes FileUtils.isFileExists, and in that case the page is
        // finished below.
        if (filePath != null && !filePath.equals("")) {
            File file = new File(filePath);
            if (FileUtils.isFileExists(file)) {
                if (Build.VERSION.SDK_INT >= 24) {
                    String authorities = Utils.getApp().getPackageName() + ".utilcode.fileprovider";
                    uri = FileProvider.getUriForFile(Utils.getApp(), authorities, file);
                } else {
                    uri = Uri.fromFile(file);
                }
            }
        }
        shareUri = uri;
        // When no Uri was built, the preview, ad and listener setup below is skipped entirely.
        if (shareUri == null)
            finishPage();
        else {
            TextView textView = findViewById(R.id.save_path);
            textView.setText(String.format("-Save To: %s -", filePath));

            // request focus on the save path text
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
            textView.requestFocus();

            if (!isVideo) {
                // The stream is closed by try-with-resources. If the stream cannot be opened, the
                // exception is printed and previewBitmap stays null.
                try (InputStream is = getContentResolver().openInputStream(shareUri)) {
                    previewBitmap = BitmapFactory.decodeStream(is, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String path = filePath;
                Bitmap bitmap = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    // The frame is assigned before the duration is parsed. If the duration
                    // metadata is missing or not a number, parseLong throws, the generic catch
                    // prints it, and the frame is still kept.
                    bitmap = retriever.getFrameAtTime();
                    String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    long duration1 = Long.parseLong(duration);
                    // The duration string is in milliseconds. A clip longer than 20000 ms, for
                    // example 25000, logs a "video_effect_error" event with the device model, and
                    // the preview still proceeds.
                    if (duration1 > 20000) {
                        Logger.logEvent("video_effect_error", "phoneInfo", Build.MODEL);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Releasing in finally frees the retriever even when setDataSource or
                        // frame extraction fails.
                        retriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                previewBitmap = bitmap;
            }
            new AdLoader(false, false).show(this);
            findViewById(R.id.share_back).setOnClickListener(new FinishClickListener(this));
            // The listeners are given a null observer, which their constructors ignore. They read
            // activity state when clicked.
            findViewById(R.id.share_home).setOnClickListener(new HomeClickListener(null));
            findViewById(R.id.share_instagram).setOnClickListener(
                    new InstagramShareListener(null));
            findViewById(R.id.share_facebook).setOnClickListener(new FacebookShareListener(null));
            findViewById(R.id.share_twitter).setOnClickListener(new TwitterShareListener(null));
            findViewById(R.id.share_more).setOnClickListener(new MoreShareListener(null));
            View editView = findViewById(R.id.btn_edit);
            if (editView != null) {
                editView.setOnClickListener(new EditVideoClickListener(this));
            }
            if (isVideo) {
                // For videos the zoom icon is replaced by a play image.
                ImageView imageView = findViewById(R.id.share_top_preview_zoom);
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.icon_btn_play);
                }
            }
            touchMask = findViewById(R.id.touch_event_mask_view);
            if (touchMask != null) {
                touchMask.setOnClickListener(new ShareClickListener(this));
            }
            previewView = findViewById(R.id.share_top_preview);
            previewView.setImageBitmap(previewBitmap);
            if (previewView != null) {
                previewView.setOnClickListener(new ScanShareClickListener(this));
            }

            previewOutView = findViewById(R.id.share_top_preview_out);
            previewOutView.setImageBitmap(previewBitmap);

            // The out-view's ConstraintLayout dimensionRatio is set to "width:height" of the
            // preview, so a 1080 by 1920 bitmap gives "1080:1920". If the current params are
            // another type, they are replaced by new 0 by 0 ConstraintLayout params that carry
            // only this ratio.
            if(previewOutView!=null && previewBitmap!=null){
                ViewGroup.LayoutParams layoutParams = previewOutView.getLayoutParams();
                if(layoutParams instanceof ConstraintLayout.LayoutParams){
                    ((ConstraintLayout.LayoutParams)layoutParams).dimensionRatio = previewBitmap.getWidth() + ":" + previewBitmap.getHeight();
                }else{
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0,0);
                    params.dimensionRatio = previewBitmap.getWidth() + ":" + previewBitmap.getHeight();
                    previewOutView.setLayoutParams(params);
                }
            }
        }
    }

    @Override
    public String getPageName() {
        return "effect_share";
    }

    @Override
    public String getAdPlacement() {
        return "effect_share";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The image is detached from previewView before recycling, so that view is not left
        // holding a recycled bitmap.
        if (previewView != null) {
            previewView.setImageBitmap(null);
        }
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
        }
        previewBitmap = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is consumed only while the mask is visible, and it restores the normal
        // preview. Every other key, or the same key with the mask hidden, goes to the superclass.
        if (keyCode == 4 && isMaskVisible) {
            resetPreview();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns quietly for an empty package name, a null path or a file that no longer exists. If
     * AppInstallChecker reports the package missing, a warning toast is shown. Otherwise shareUri
     * is sent as an ACTION_SEND stream of type video/mp4, restricted to that package. An
     * ActivityNotFoundException is printed and nothing else happens.
     */
    public void shareToPackage(final String packageName) {
        if (packageName.length() <= 0) {
            return;
        }

        if (filePath == null)
            return;

        File file = new File(filePath);
        if (!file.exists())
            return;

        if (!AppInstallChecker.isInstalled(this, packageName)) {
            Toast.makeText(this, getResources().getString(R.string.warning_no_installed), Toast.LENGTH_LONG).show();
        } else {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, this.shareUri);
                intent.setPackage(packageName);
                intent.setType("video/mp4");
                intent.putExtra(Intent.EXTRA_TITLE, "sharevideo");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, "Video Editor");
                startActivityForResult(intent, 10001);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public class HomeClickListener implements View.OnClickListener {

        public HomeClickListener(EffectShareObserver observer) {
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(EffectShareActivity.this, HomeActivity.class);
            // CLEAR_TOP finishes any activities above an existing HomeActivity instance in the
            // task instead of stacking a new copy on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("backhome", true);
            startActivity(intent);
        }
    }

    public class InstagramShareListener implements View.OnClickListener {

        public InstagramShareListener(EffectShareObserver observer) {
        }

        @Override
        public void onClick(View view) {
            // Videos go to shareToPackage. Images with no Uri show a warning toast and share
            // nothing.
            if (isVideo) {
                shareToPackage("com.instagram.android");
            } else {
                if (shareUri == null) {
                    Toast.makeText(EffectShareActivity.this, getResources().getString(com.video.editor.effect.cut.utils.R.string.warning_no_image),
                            Toast.LENGTH_LONG).show();
                } else {
                    BitmapFactory.Options options = null;
                    try {
                        ContentResolver resolver = getContentResolver();
                        try (InputStream is = resolver.openInputStream(shareUri)) {
                            if (is != null) {
                                // inJustDecodeBounds fills only outWidth and outHeight without
                                // loading pixels, so the image's shape can be checked cheaply. A
                                // null stream or any exception leaves options null.
                                options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeStream(is, null, options);
                            }
                        }
                    } catch (Exception e) {
                        options = null;
                    }

                    // A square image, or one whose size could not be read, is shared from its
                    // original Uri unchanged. Only a non-square image is loaded and padded below.
                    if (options == null || options.outWidth == options.outHeight) {
                        ShareHelper.shareImageUri(EffectShareActivity.this,
                                "com.instagram.android",
                                "shareig",
                                getResources().getString(com.video.editor.effect.cut.utils.R.string.app_name), shareUri);
                    } else {
                        // The bitmap is loaded from the path part of shareUri. A null or recycled
                        // result shows the warning toast and returns before anything is shared.
                        Bitmap bitmap = BitmapLoader.loadBitmap(EffectShareActivity.this, shareUri.getPath());
                        if (bitmap == null || bitmap.isRecycled()) {
                            Toast.makeText(EffectShareActivity.this, getResources().getString(com.video.editor.effect.cut.utils.R.string.warning_no_image),
                                    Toast.LENGTH_LONG).show();
                            return;
                        }
                        int w = bitmap.getWidth();
                        int h = bitmap.getHeight();
                        if (w != h) {
                            // Pads the bitmap to a square whose side is the larger dimension, on a
                            // white background, centred along the shorter axis. For example, w
                            // 1200 and h 800 give a 1200 square with the image drawn at y 200,
                            // while w 800 and h 1200 draw it at x 200.
                            int wh = w > h ? w : h;
                            Bitmap newBitmap = null;

                            try {
                                newBitmap = Bitmap.createBitmap(wh, wh, Bitmap.Config.ARGB_8888);
                                final Canvas canvas = new Canvas(newBitmap);
                                canvas.drawColor(Color.WHITE);
                                if (w > h) {
                                    canvas.drawBitmap(bitmap, 0.0F, (float) ((w - h) / 2), new Paint());
                                } else {
                                    canvas.drawBitmap(bitmap, (float) ((h - w) / 2), 0.0F, new Paint());
                                }

                                // A null or empty saved path skips sharing without a toast. The
                                // Uri for the padded copy uses the authority package name plus
                                // ".fileprovider", not the ".utilcode.fileprovider" authority used
                                // in onCreate.
                                String savedPath = BitmapSaver.save(EffectShareActivity.this.getPackageName(), newBitmap);
                                newBitmap.isRecycled();

                                newBitmap = null;
                                if (savedPath != null && !savedPath.equals("")) {
                                    File savedFile = new File(savedPath);
                                    Uri savedUri = null;
                                    if (Build.VERSION.SDK_INT < 24) {
                                        savedUri = Uri.fromFile(savedFile);
                                    } else {
                                        String packageName = EffectShareActivity.this.getPackageName();
                                        savedUri = FileProvider.getUriForFile(EffectShareActivity.this, packageName + ".fileprovider", savedFile);
                                    }

                                    if (savedUri != null) {
                                        ShareHelper.shareImageUri(EffectShareActivity.this,
                                                "com.instagram.android",
                                                "shareig",
                                                getResources().getString(com.video.editor.effect.cut.utils.R.string.app_name), savedUri);
                                    }
                                }
                            } catch (Exception e) {
                                // Any failure while creating, drawing, saving or sharing the
                                // padded copy is swallowed here. A partly built bitmap is recycled
                                // and the click ends without sharing.
                                if (newBitmap != null) {
                                    newBitmap.recycle();
                                }
                                newBitmap = null;
                            }
                        } else {
                            // Reached only when the bounds check found a non-square size but the
                            // loaded bitmap is square. The bitmap is then shared directly instead
                            // of a Uri.
                            ShareHelper.shareBitmap(EffectShareActivity.this,
                                    "com.instagram.android",
                                    "shareig",
                                    getResources().getString(com.video.editor.effect.cut.utils.R.string.app_name), bitmap);
                        }

                        // The loaded source bitmap is recycled after either branch, once sharing
                        // has been requested.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }

                    }
                }
            }
        }
    }

    public class FacebookShareListener implements View.OnClickListener {

        public FacebookShareListener(EffectShareObserver observer) {
        }

        @Override
        public void onClick(View view) {
            // Videos are checked for installation through shareToPackage. Images are handed
            // straight to ShareHelper with the same package, a tag string and the app name, even
            // when shareUri is null.
            if (isVideo) {
                shareToPackage("com.facebook.katana");
            } else {
                ShareHelper.shareImageUri(EffectShareActivity.this,
                        "com.facebook.katana",
                        "sharefb",
                        getResources().getString(com.video.editor.effect.cut.utils.R.string.app_name), shareUri);
            }
        }
    }

    public class TwitterShareListener implements View.OnClickListener {

        public TwitterShareListener(EffectShareObserver observer) {
        }

        @Override
        public void onClick(View view) {
            // Follows the same split as the other package listeners, but the image share passes a
            // fixed hashtag string in place of the app name.
            if (isVideo) {
                shareToPackage("com.twitter.android");
            } else {
                ShareHelper.shareImageUri(EffectShareActivity.this,
                        "com.twitter.android",
                        "shareTwitter",
                        "#InstaBox", shareUri);
            }
        }
    }

    public class MoreShareListener implements View.OnClickListener {

        public MoreShareListener(EffectShareObserver observer) {
        }

        @Override
        public void onClick(View view) {
            // Unlike shareToPackage, the video intent names no package and has no install check,
            // so any app that accepts ACTION_SEND for video/mp4 may handle it. It is sent with
            // startActivity rather than startActivityForResult.
            if (isVideo) {
                if (filePath == null)
                    return;
                File file = new File(filePath);
                if (!file.exists())
                    return;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, EffectShareActivity.this.shareUri);
                intent.setType("video/mp4");
                intent.putExtra(Intent.EXTRA_TITLE, "sharevideo");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, "Video Editor");
                EffectShareActivity.this.startActivity(intent);
            } else {
                // Images are passed with a null package, an empty text and the "share" tag, so no
                // single target app is chosen.
                ShareHelper.shareImageUri(EffectShareActivity.this, null, "share", "", shareUri);
            }
        }
    }
}
