package com.syneno.photoeffect.filter.stickers.gallery.view;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syneno.photoeffect.filter.stickers.gallery.R;
import com.syneno.photoeffect.filter.stickers.gallery.model.MediaOptions;
import com.video.editor.effect.cut.libads.BaseAdActivity;

import java.util.ArrayList;
import java.util.List;

import app.appopen.AppOpenAdManager;
import app.common.Triple;
import app.gallery.FinishActivityClickListener;
import app.gallery.GallerySelectionClickListener;
import app.gallery.GalleryVisibilityObserver;
import app.gallery.HideContainerClickListener;
import app.gallery.HideToolbarTouchListener;
import app.gallery.NoOpClickListener;
import app.gallery.ScanCompletionListener;
import app.gallery.SelectionHost;

/**
 * Photo picker: a grid of the device's images; the picked photos go on to the screen given as
 * "next_activity_intent", under the extra "uri" (one photo) or "uris" (several).
 */
public class GalleryActivity extends BaseAdActivity implements SelectionHost {

    /** Index of the gallery page shown first. */
    public static final int DEFAULT_INDEX = 0;

    /** How many photos may be picked. */
    public enum SelectionMode {
        SINGLE, MULTIPLE;

        /** Whether one pick ends the selection. */
        public boolean isSingle() {
            return this == SINGLE;
        }
    }

    public View contentView;
    public View toolbar;
    public ViewGroup bannerContainer;
    public boolean bannerShown;
    public GalleryPager pager;
    public View selectedPanel;
    public RecyclerView selectedRecyclerView;
    public GallerySelectedAdapter selectedAdapter;
    /** The screen, the most photos that may be picked, and the picked uris in order. */
    public Triple<SelectionHost, Integer, List<Uri>> selection;
    public SelectionMode selectionMode;
    public Uri previewUri;
    public ViewGroup previewContainer;
    public ImageView previewImage;
    /** Set a moment after the screen shows, and cleared while the next screen opens. */
    public boolean ready;
    public Intent nextIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        contentView = findViewById(R.id.gallery);
        int max = getIntent().getIntExtra("max_select_pic_number_key", 1);
        nextIntent = getIntent().getParcelableExtra("next_activity_intent");
        selection = new Triple<>(this, max, new ArrayList<>());
        selectionMode = max > 1 ? SelectionMode.MULTIPLE : SelectionMode.SINGLE;

        findViewById(R.id.gallery_back).setOnClickListener(new FinishActivityClickListener(this));
        toolbar = findViewById(R.id.tips_dialog);
        toolbar.setVisibility(getIntent().getBooleanExtra("show_people_tip_key", false) ? View.VISIBLE : View.GONE);
        toolbar.setOnTouchListener(new HideToolbarTouchListener(this));

        MediaOptions options = new MediaOptions();
        options.canSelectMultiplePhoto = !selectionMode.isSingle();
        pager = new GalleryPager(this);
        pager.mediaType = 1;
        pager.mediaOptions = options;
        ((FrameLayout) findViewById(R.id.gallery_pager)).addView(pager);

        selectedPanel = findViewById(R.id.gallery_bottom_bar);
        selectedRecyclerView = findViewById(R.id.gallery_recycler_view);
        selectedRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedAdapter = new GallerySelectedAdapter(this, selection.third);
        selectedAdapter.setItemClickListener(new GallerySelectionClickListener(this));
        selectedRecyclerView.setAdapter(selectedAdapter);
        findViewById(R.id.gallery_next).setOnClickListener(v -> openNext());

        previewContainer = findViewById(R.id.preview_p);
        previewContainer.setOnClickListener(new HideContainerClickListener(previewContainer));
        previewImage = findViewById(R.id.previewImgView);
        previewImage.setOnClickListener(NoOpClickListener.instance);

        bannerContainer = findViewById(R.id.gallery_ad);
        AppOpenAdManager.getInstance().loadingLiveData.observe(this, new GalleryVisibilityObserver(this));
        // new photos taken since the last scan show up in the grid
        MediaScannerConnection.scanFile(this,
                new String[]{Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()},
                null, ScanCompletionListener.instance);
        refreshSelection();
    }

    @Override
    public void onResume() {
        super.onResume();
        contentView.post(() -> ready = true);
    }

    /** Position of the uri in the selection counted from 1, or 0 when it is not picked. */
    public int indexOfSelected(Uri uri) {
        return selection.third.indexOf(uri) + 1;
    }

    /** Takes a tapped photo: one pick goes straight on; otherwise it joins the selection. */
    public void onMediaSelected(Uri uri, boolean fromPreview) {
        List<Uri> uris = selection.third;
        if (selectionMode.isSingle()) {
            uris.clear();
            uris.add(uri);
            openNext();
            return;
        }
        if (!uris.contains(uri) && uris.size() < selection.second) {
            uris.add(uri);
            selectedAdapter.notifyItemInserted(uris.size() - 1);
            selectedRecyclerView.scrollToPosition(uris.size() - 1);
        }
        refreshSelection();
    }

    /** Shows the number of picked photos and the panel holding them, and redraws the grid. */
    public void refreshSelection() {
        List<Uri> uris = selection.third;
        selectedPanel.setVisibility(uris.isEmpty() || selectionMode.isSingle() ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.gallery_num)).setText(uris.size() + "/" + selection.second);
        if (pager.selector != null) {
            pager.selector.notifyDataSetChanged();
        }
    }

    /** Shows the photo large while a thumbnail is held down, or hides it. */
    public void showPreview(Boolean show, Uri uri) {
        if (show) {
            previewUri = uri;
            Glide.with(this).load(uri).into(previewImage);
            previewContainer.setVisibility(View.VISIBLE);
        } else if (previewUri != null) {
            previewUri = null;
            previewContainer.setVisibility(View.GONE);
        }
    }

    /** Opens the next screen with the picked photos; nothing happens while none is picked. */
    public void openNext() {
        List<Uri> uris = selection.third;
        if (!ready || uris.isEmpty() || nextIntent == null) {
            return;
        }
        ready = false;
        Intent intent = new Intent(nextIntent);
        if (uris.size() == 1) {
            intent.putExtra("uri", uris.get(0));
        } else {
            intent.putParcelableArrayListExtra("uris", new ArrayList<>(uris));
        }
        startActivity(intent);
    }
}
