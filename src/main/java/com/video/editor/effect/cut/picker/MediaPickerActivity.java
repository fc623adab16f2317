/*
 * Lets the user pick media for editing and collects the choices in a horizontal, reorderable strip
 * above a three-page gallery grid. onCreate wires the views and adapters, then starts a background
 * scan through the shared MediaLoaderHolder singleton whose results come back through a
 * ScanCallback bound to this activity. Items reach the strip from grid taps through
 * addSelectedItem, or from the system gallery or camera through onActivityResult and addMedia;
 * every change ends in updateSelectionState, which sets the counter text and the Next button. Next
 * shows a blocking loading dialog and hands the work to a NextButtonTask on an IO thread.
 */
package com.video.editor.effect.cut.picker;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.material.tabs.TabLayout;
import com.video.editor.effect.cut.libads.BaseAdActivity;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.picker.utils.MediaPickerDirAdapter;
import com.video.editor.effect.cut.picker.utils.MediaPickerImageAdapter;
import com.video.editor.effect.cut.picker.utils.MediaPickerImageDecoration;
import com.video.editor.effect.cut.picker.utils.MediaPickerSelectAdapter;
import com.video.editor.effect.cut.picker.utils.SelectItemTouchHelperCallback;
import com.video.editor.effect.cut.play.BaseMedia;

import app.editor.EditorApplication;
import app.appopen.ThemedDialog;
import app.ads3.BannerAdManager;
import app.picker.MediaObserver;
import app.picker.DirClickListener;
import app.picker.SelectClickListener;
import app.picker.FirstImageClickListener;
import app.picker.SecondImageClickListener;
import app.picker.ThirdImageClickListener;
import app.picker.GalleryPageChangeListener;
import app.picker.ScanCallback;
import app.picker.NextButtonTask;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.media.MediaDirectory;
import app.media.MediaItem2;
import app.media.MediaDirectoryList;
import app.media.LoaderConfig;
import app.media.MediaLoaderHolder;
import app.media.MediaLoadTask;

import app.resource.StatusBarUtils;

public class MediaPickerActivity extends BaseAdActivity implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance of this activity rather than held per screen.
     */
    public static List<BaseMedia> sharedMediaList;

    public TextView selectText;
    public View nextButton;
    public TextView topDirText;
    public ImageView downArrow;
    public ViewPager galleryPager;
    public FrameLayout bannerContainer;
    public RecyclerView selectRecycler;
    public RecyclerView dirRecycler;

    public MediaDirectoryList scanner;
    public MediaDirectory pendingTask = null;
    /**
     * Set when the camera is launched and read back when the capture result (request 513) arrives,
     * so it must outlive the round trip to the camera app.
     */
    public Uri cameraUri;

    public MediaPickerDirAdapter dirAdapter;

    /**
     * Its items list is guarded by its lock object; each writer here mutates the list inside
     * synchronized and calls notifyDataSetChanged only after leaving the block.
     */
    public MediaPickerSelectAdapter selectAdapter;
    public MediaPickerImageAdapter firstImageAdapter;
    public MediaPickerImageAdapter secondImageAdapter;
    public MediaPickerImageAdapter thirdImageAdapter;

    public GalleryPagerAdapter galleryPagerAdapter;
    public boolean loaded;
    /**
     * Filled from the launching intent's extras in onCreate; -1 and null remain when those extras
     * are absent.
     */
    public int videoType = -1;
    public String videoData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_picker);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        StatusBarUtils.fitStatusBar(findViewById(R.id.top_bar));
        videoData = getIntent().getStringExtra("video_data");
        videoType = getIntent().getIntExtra("video_type", -1);
        nextButton = findViewById(R.id.media_picker_next_btn);
        nextButton.setOnClickListener(this);
        selectText = findViewById(R.id.media_picker_sel_textView);
        topDirText = findViewById(R.id.topDirTextView);
        selectRecycler = findViewById(R.id.selectRecyclerView);
        dirRecycler = findViewById(R.id.dirRecyclerView);
        findViewById(R.id.media_picker_delete_all).setOnClickListener(this);
        findViewById(R.id.topDirContainer).setOnClickListener(this);
        findViewById(R.id.topGalleryBtn).setOnClickListener(this);
        findViewById(R.id.topCameraBtn).setOnClickListener(this);
        findViewById(R.id.topBackBtn).setOnClickListener(this);
        getResources().getColor(R.color.mediao_picker_main_color);
        ColorStateList csl = ContextCompat.getColorStateList(getApplicationContext(), R.color.mediao_picker_gray_color);
        // Next stays disabled until updateSelectionState sees at least one selected item.
        nextButton.setEnabled(false);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        dirRecycler.setLayoutManager(lm);
        dirAdapter = new MediaPickerDirAdapter(this);
        dirRecycler.setAdapter(dirAdapter);
        dirAdapter.listener = new DirClickListener(this);
        lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectRecycler.setLayoutManager(lm);
        selectAdapter = new MediaPickerSelectAdapter(this);
        selectRecycler.setAdapter(selectAdapter);
        // The touch helper lets the user drag to reorder or swipe items in the selection strip, as
        // its callback allows.
        SelectItemTouchHelperCallback cb = new SelectItemTouchHelperCallback(selectAdapter);
        ItemTouchHelper ith = new ItemTouchHelper(cb);
        ith.attachToRecyclerView(selectRecycler);
        selectAdapter.listener = new SelectClickListener(this);

        // Three columns; the width left over is split into the side spacing
        int itemPaddingSpace = com.blankj.utilcode.util.b_2.b(this, 8.0F);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Example with a 1081 px screen and a padding value of 24: wx = 1033, w = 344, wx2 = 1081
        // - 1032 = 49, space = 24, and because 49 > 48 the odd pixel bumps space to 25.
        int wx = widthPixels - itemPaddingSpace * 2;
        int w = wx / 3;
        int wx2 = widthPixels - w * 3;
        int space = wx2 / 2;
        // Integer halving drops a pixel when wx2 is odd; adding it back makes the two side gaps
        // cover the full leftover width.
        if (wx2 > space * 2) {
            space++;
        }
        int h = com.blankj.utilcode.util.b_2.b(this, 140.0F);
        GridLayoutManager glm = new GridLayoutManager(this, 3);
        MediaPickerImageDecoration dx = new MediaPickerImageDecoration(h);

        // All three page adapters share the same cell width and spacing, so each gallery page lays
        // out identically.
        firstImageAdapter = new MediaPickerImageAdapter(this, w, space);

        secondImageAdapter = new MediaPickerImageAdapter(this, w, space);

        thirdImageAdapter = new MediaPickerImageAdapter(this, w, space);

        firstImageAdapter.listener = new FirstImageClickListener(this);
        secondImageAdapter.listener = new SecondImageClickListener(this);
        thirdImageAdapter.listener = new ThirdImageClickListener(this);

        downArrow = findViewById(R.id.down_arrow);
        galleryPager = findViewById(R.id.gallery_pager);
        // With three pages and a limit of 3, no page is torn down while swiping, so each grid
        // keeps its scroll position.
        galleryPager.setOffscreenPageLimit(3);
        galleryPagerAdapter = new GalleryPagerAdapter(firstImageAdapter, secondImageAdapter, thirdImageAdapter);
        galleryPager.setAdapter(galleryPagerAdapter);
        TabLayout tabLayout = findViewById(R.id.gallery_tab);
        tabLayout.setupWithViewPager(galleryPager);
        galleryPager.addOnPageChangeListener(new GalleryPageChangeListener(this));
        bannerContainer = findViewById(R.id.banner_container);
        // Observing with this activity as lifecycle owner stops delivery once the activity is
        // destroyed.
        BannerAdManager.getInstance().clickedLiveData.observe(this, new MediaObserver(this));

        // Start the media scan on a fresh single-thread executor
        LoaderConfig config = new LoaderConfig(0);
        // The loader is a process-wide singleton, created lazily with this activity's context and
        // reused if one already exists.
        if (MediaLoaderHolder.instance == null) {
            MediaLoaderHolder.instance = new MediaLoaderHolder(this, config);
        }
        MediaLoaderHolder loader = MediaLoaderHolder.instance;
        ExecutorService executor = loader.executor;
        // A previous scan's executor stops taking new work and its cached result is cleared, so
        // this activity never starts from a stale list.
        if (executor != null) {
            executor.shutdown();
            loader.result = null;
        }
        loader.executor = Executors.newFixedThreadPool(1);
        // The listener is swapped in before the task is submitted, so a scan result cannot reach
        // an earlier callback.
        loader.listener = new ScanCallback(this);
        loader.executor.submit(new MediaLoadTask(loader));
    }

    @Override
    public void onDestroy() {
        MediaLoaderHolder loader = MediaLoaderHolder.instance;
        // Teardown only happens when this activity still owns the loader's listener; if a newer
        // picker has taken over the singleton, its running scan is left alone.
        if (loader != null && loader.listener instanceof ScanCallback
                && ((ScanCallback) loader.listener).activity == this) {
            if (loader.executor != null) {
                // shutdownNow interrupts the running scan instead of letting it finish for an
                // activity that is going away.
                loader.executor.shutdownNow();
            }
            loader.listener = null;
            MediaLoaderHolder.instance = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Back first closes an open directory list and resets the arrow; only when the list is
            // hidden does the default back handling run.
            if (dirRecycler != null && dirRecycler.getVisibility() == View.VISIBLE) {
                dirRecycler.setVisibility(View.INVISIBLE);
                downArrow.setRotation(0);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageName() {
        return "media_picker";
    }

    @Override
    public String getAdPageName() {
        return "media_picker";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 512 is the gallery pick started from the gallery button and 513 the camera capture
        // started from the camera button.
        if (requestCode == 512) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                try {
                    // Document URIs are resolved to a file path through the provider that owns
                    // them; plain content URIs are queried directly, and any other URI passes
                    // through unchanged.
                    if (DocumentsContract.isDocumentUri(this, uri)) {
                        String docId = DocumentsContract.getDocumentId(uri);
                        if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                            // A media document ID has the form type:number, for example image:42,
                            // so the part after the colon is the row ID; the lookup always uses
                            // the images table.
                            String id = docId.split(":")[1];
                            String selection = MediaStore.Images.Media._ID + "=" + id;
                            String path = queryFilePath(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                            uri = Uri.fromFile(new File(path));
                        } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                            // Here the whole document ID must parse as a long; a non-numeric ID
                            // throws, is caught below, and the original URI is kept.
                            Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                            String path = queryFilePath(this, contentUri, null);
                            uri = Uri.fromFile(new File(path));
                        }
                    } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                        String path = queryFilePath(this, uri, null);
                        uri = Uri.fromFile(new File(path));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                addMedia(uri);
            }
        } else if (requestCode == 513 && resultCode == RESULT_OK) {
            addMedia(cameraUri);
        }
    }

    /**
     * Reads the DATA column of the first matching row; returns null when the cursor is null or
     * empty, and closes the cursor even if reading fails.
     */
    public static String queryFilePath(Context context, Uri uri, String where) {
        Cursor cursor = context.getContentResolver().query(uri, null, where, null, null);
        String path = null;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Items from the gallery or camera are always marked as images and, unlike addSelectedItem,
     * their selectCount is left untouched.
     */
    public final void addMedia(Uri uri) {

        MediaItem2 mItem = new MediaItem2();
        mItem.uri = uri;
        mItem.isVideo = false;
        synchronized (selectAdapter.lock) {
            selectAdapter.items.add(mItem);
        }
        selectAdapter.notifyDataSetChanged();
        updateSelectionState();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.media_picker_next_btn) {

            // The dialog cannot be cancelled by back or outside taps, so the user waits while the
            // IO task runs; the task receives the dialog instance.
            LayoutInflater inflater = LayoutInflater.from(MediaPickerActivity.this);
            View loadingView = inflater.inflate(com.video.editor.effect.cut.libads.R.layout.dialog_loading, null);
            ThemedDialog dialog = new ThemedDialog(MediaPickerActivity.this, com.video.editor.effect.cut.libads.R.style.cn_hs_RdInfqtlXydqj);

            TextView tipTextView = loadingView.findViewById(com.video.editor.effect.cut.libads.R.id.tipTextView);
            tipTextView.setText("Loading...");

            dialog.setContentView(loadingView);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            NextButtonTask task = new NextButtonTask(this, dialog);
            ThreadUtils.executeByIo(task);
        } else if (id == R.id.media_picker_delete_all) {
            // Each item's selectCount is reset to zero before the list is cleared, while still
            // holding the lock, so no count is left behind on a removed item.
            synchronized (selectAdapter.lock) {
                for (int i = 0; i < selectAdapter.items.size(); i++) {
                    selectAdapter.items.get(i).selectCount = 0;
                }
                selectAdapter.items.clear();
            }
            selectAdapter.notifyDataSetChanged();
            updateSelectionState();
            // All three grid pages are refreshed so they redraw after the counts change, not only
            // the selection strip.
            if (firstImageAdapter != null) {
                firstImageAdapter.notifyDataSetChanged();
            }
            if (secondImageAdapter != null) {
                secondImageAdapter.notifyDataSetChanged();
            }
            if (thirdImageAdapter != null) {
                thirdImageAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.topDirContainer) {
            if (dirRecycler.getVisibility() == View.VISIBLE) {
                dirRecycler.setVisibility(View.INVISIBLE);
                downArrow.setRotation(0);
            } else {
                dirRecycler.setVisibility(View.VISIBLE);
                downArrow.setRotation(180);
            }
        } else if (id == R.id.topGalleryBtn) {
            // Opens the system image picker; the result comes back under request 512, and the
            // catch covers devices with no app to handle the intent.
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            try {
                startActivityForResult(i, 512);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.topCameraBtn) {
            try {
                // The capture goes to a fixed file in the app cache, deleted and recreated each
                // time so a new shot always replaces the last one.
                File f = new File(EditorApplication.appContext.getCacheDir().getPath() + "/.tmpb/");
                if (!f.exists()) {
                    f.mkdirs();
                }
                f = new File(f, "Capture_image.jpg");
                if (f.exists()) {
                    f.delete();
                }
                f.createNewFile();
                if (Build.VERSION.SDK_INT >= 24) {
                    cameraUri = FileProvider.getUriForFile(this, getPackageName() + ".utilcode.fileprovider", f);
                } else {
                    cameraUri = Uri.fromFile(f);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                i.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                // The read and write grants let the camera app write into the FileProvider URI
                // given as EXTRA_OUTPUT.
                i.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(i, 513);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.topBackBtn) {
            // Mirrors the back-key handling: an open directory list is closed first, and only
            // otherwise does the activity finish.
            if (dirRecycler != null && dirRecycler.getVisibility() == View.VISIBLE) {
                dirRecycler.setVisibility(View.INVISIBLE);
                downArrow.setRotation(0);
            } else {
                finish();
            }
        }
    }

    /**
     * Returns false and changes nothing for null; otherwise bumps selectCount, so choosing the
     * same item twice counts twice and adds it to the strip again.
     */
    public final boolean addSelectedItem(MediaItem2 item) {
        if (item != null) {
            item.selectCount++;
            synchronized (selectAdapter.lock) {
                selectAdapter.items.add(item);
            }
            selectAdapter.notifyDataSetChanged();
            // After adding, the strip scrolls to its last position so the newest choice is
            // visible.
            if (selectAdapter.getItemCount() > 0) {
                selectRecycler.smoothScrollToPosition(selectAdapter.getItemCount() - 1);
            }
            updateSelectionState();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Splits the strip by isVideo in two passes; for example, two videos and three images give
     * Select 2 video / 3 image and an enabled Next button.
     */
    public final void updateSelectionState() {
        if (selectAdapter != null && selectAdapter.getItemCount() > 0) {
            int size1 = 0;
            for (int i = 0; i < selectAdapter.items.size(); i++) {
                if (selectAdapter.items.get(i).isVideo) {
                    size1++;
                }
            }
            int size2 = 0;
            for (int i = 0; i < selectAdapter.items.size(); i++) {
                if (!selectAdapter.items.get(i).isVideo) {
                    size2++;
                }
            }
            String text = String.format("Select %d video / %d image", size1, size2);
            selectText.setText(text);
            ColorStateList csl = ContextCompat.getColorStateList(getApplicationContext(), R.color.mediao_picker_main_color);
            nextButton.setEnabled(true);
        } else {
            selectText.setText("Select 0 video / 0 image");
            ColorStateList csl = ContextCompat.getColorStateList(getApplicationContext(), R.color.mediao_picker_gray_color);
            nextButton.setEnabled(false);
        }
    }

}
