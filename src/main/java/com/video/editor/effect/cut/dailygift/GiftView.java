/*
 * Shows the daily gift screen: a header with the gift button and countdown above a two-column
 * staggered grid of effects. The view is its own LifecycleOwner: its OnLifecycleEvent handlers
 * copy events from an outer lifecycle into lifecycleRegistry, and the LiveData observers set up in
 * the constructor run only while that registry is active. refreshState turns
 * GiftManager.getCooldown into one of several header states. receiveGift records a claim in
 * GiftManager and its preferences, then hands pendingRes to resClickListener. A countdown timer
 * exists only while the view is attached and resumed; it is cancelled on pause, on detach and
 * before any replacement.
 */
package com.video.editor.effect.cut.dailygift;

import listeners.ItemClickListener;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.gift.GiftClickListener;
import app.gift.GiftCountDownTimer;
import app.gift.GiftItemDecoration;
import app.gift.GiftManager;
import app.gift.GiftObserver;
import app.gift.GiftResObserver;
import app.gift.ServerClock;
import app.gift.StaggeredScrollListener;

import com.blankj.utilcode.util.b_2;
import com.google.android.material.card.MaterialCardView;
import com.video.editor.effect.cut.effectnew.resmanager.EffectRes;
import com.video.editor.effect.cut.effectnew.ui.EffectListAdapter;
import com.video.editor.effect.cut.mainvideo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class GiftView extends FrameLayout implements LifecycleOwner, LifecycleObserver {
    public GiftViewModel viewModel;
    public RecyclerView recyclerView;
    public List<EffectRes> resList = new ArrayList<>();
    public EffectListAdapter effectAdapter;
    public ColorMatrixColorFilter grayFilter;
    /**
     * Starts in the INITIALIZED state and advances only through the forwarding handlers below.
     */
    public LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    public EffectRes selectedRes;
    /**
     * Effect handed to resClickListener once a claim succeeds; receiveGift copies it into
     * selectedRes.
     */
    public EffectRes pendingRes;
    /**
     * Cooldown value meaning the gift can be claimed now.
     */
    public static final int STATE_NONE = 0;
    public ResClickListener resClickListener;

    public View headerView;
    public LinearLayout giftButton;
    public ImageView giftImage;
    public TextView buttonText;
    public ImageView bgImage;
    public TextView countDownView;
    public TextView adBadge;

    public View fakeStatusBar;

    public CountDownTimer countDownTimer;

    public SimpleDateFormat dateFormat;

    public GiftView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_view, this);
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_view_header, this, false);

        viewModel = new GiftViewModel((Application) getContext().getApplicationContext());
        fakeStatusBar = findViewById(R.id.fake_status_bar);
        recyclerView = findViewById(R.id.recycler_view);
        bgImage = headerView.findViewById(R.id.gift_bg);
        giftButton = headerView.findViewById(R.id.gift_btn);
        adBadge = headerView.findViewById(R.id.gift_btn_ad);
        buttonText = headerView.findViewById(R.id.gift_btn_text);
        countDownView = headerView.findViewById(R.id.gift_count_down);
        giftImage = headerView.findViewById(R.id.gift_img);
        MaterialCardView giftImgCard = headerView.findViewById(R.id.gift_img_card);
        TextView giftTitle = headerView.findViewById(R.id.gift_title);

        // GMT is set so that a millisecond count formatted with this pattern reads as hours,
        // minutes and seconds with no time zone offset added.
        dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        // The adapter shares resList, so changes to that list are what the grid shows.
        effectAdapter = new EffectListAdapter(getContext(), resList);

        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(gridLayoutManager);
        int spaceX = b_2.b(getContext(), 10);
        int paddingBottom = (b_2.f(getContext()) - b_2.b(getContext(), 50)) / 2;
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(spaceX, 0, spaceX, paddingBottom);
        recyclerView.addOnScrollListener(new StaggeredScrollListener(this));
        int spaceY = b_2.b(getContext(), 5);
        recyclerView.addItemDecoration(new GiftItemDecoration(this, spaceY));
        // HeaderAdapter wraps the effect adapter so headerView sits above the effect items in the
        // same scrolling list.
        HeaderAdapter headerAdapter = new HeaderAdapter(effectAdapter);
        headerAdapter.header = headerView;
        recyclerView.setAdapter(headerAdapter);
        effectAdapter.setOnItemClickListener(new ItemClickListener(this));
        // Saturation 0 gives a grayscale filter, applied to the gift images whenever the gift
        // cannot be claimed right now.
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        grayFilter = new ColorMatrixColorFilter(colorMatrix);
        giftButton.setOnClickListener(new GiftClickListener(this));

        // Using this view as owner means both observers get updates only after lifecycleRegistry
        // reaches STARTED, which needs an outer lifecycle to deliver ON_START to onStart.
        viewModel.repo.giftList.observe(this, new GiftObserver(this, 0));
        viewModel.repo.currentGift.observe(this, new GiftResObserver(this));
    }

    /**
     * A negative cooldown records nothing. Otherwise the claim is saved, and pendingRes is handed
     * to the listener.
     */
    public final void receiveGift() {
        GiftManager repo = viewModel.repo;
        long remainTime = repo.getCooldown();
        boolean receive = true;
        if (remainTime < 0) {
            receive = false;
        } else {
            // mark today's gift as received and persist the progress
            repo.lastRefreshTime = ServerClock.Holder.INSTANCE.currentTime();
            SharedPreferences.Editor editor = repo.prefs.edit();
            // Pre-increment stores the new position, not the old one.
            editor.putInt("gift_current_pos", ++repo.currentPos);
            editor.putLong("gift_last_refresh_time", repo.lastRefreshTime);
            // Saved as dayStart and the incremented daily count joined by an underscore; for
            // example, dayStart 1700 and count 2 become "1700_3".
            editor.putString("gift_date_info", repo.dayStart + "_" + (repo.dailyCount = repo.dailyCount + 1));
            // apply() writes the preferences in the background; the in-memory fields on repo are
            // already updated.
            editor.apply();
            repo.dirty = true;
        }
        if (receive) {
            selectedRes = pendingRes;
            // The listener is called only when both a pending effect and a listener exist, but
            // refreshState runs either way.
            if (selectedRes != null && resClickListener != null) {
                resClickListener.onResClick(selectedRes);
            }
            refreshState();
        }
    }

    public final void refreshState() {
        long remainTime = viewModel.repo.getCooldown();
        // Nothing is shown while detached; onAttachedToWindow calls this again, so the header
        // catches up on attach.
        if (!isAttachedToWindow()) {
            return;
        }
        // With no current gift, the whole header and countdown are hidden whatever the cooldown
        // is.
        if (viewModel.repo.currentGift.getValue() == null) {
            headerView.setVisibility(GONE);
            countDownView.setVisibility(GONE);
            return;
        }
        if (remainTime == STATE_NONE) {
            headerView.setVisibility(VISIBLE);
            countDownView.setVisibility(GONE);
            adBadge.setVisibility(GONE);
            buttonText.setText(R.string.gift_receive);
            giftButton.setSelected(true);
            giftButton.setEnabled(true);
            giftImage.setColorFilter(null);
            bgImage.setColorFilter(null);
        } else if (remainTime > 0) {
            headerView.setVisibility(VISIBLE);
            countDownView.setVisibility(VISIBLE);
            adBadge.setVisibility(VISIBLE);
            buttonText.setText(R.string.gift_receive);
            giftButton.setSelected(false);
            giftButton.setEnabled(true);
            giftImage.setColorFilter(grayFilter);
            bgImage.setColorFilter(grayFilter);
            // The old timer is cancelled first, so repeated calls never leave two timers ticking.
            cancelCountDown();
            if (isAttachedToWindow()) {
                // remainTime is used as a point in time here: the timer length is remainTime minus
                // ServerClock's current time plus 30. For example, a value 60000 ahead of now
                // gives a 60030 ms timer ticking every 1000 ms.
                countDownTimer = new GiftCountDownTimer(this, remainTime - ServerClock.Holder.INSTANCE.currentTime() + 30, 1000);
                countDownTimer.start();
            }
        } else if (remainTime == -1) {
            headerView.setVisibility(VISIBLE);
            countDownView.setVisibility(GONE);
            adBadge.setVisibility(GONE);
            buttonText.setText(R.string.gift_tomorrow);
            giftButton.setSelected(false);
            giftButton.setEnabled(false);
            giftImage.setColorFilter(grayFilter);
            bgImage.setColorFilter(grayFilter);
        } else if (remainTime == -2) {
            headerView.setVisibility(VISIBLE);
            countDownView.setVisibility(GONE);
        }
    }

    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * An owner registers the returned observer on its own lifecycle so the handlers below receive
     * its events.
     */
    public LifecycleObserver getLifecycleObserver() {
        return this;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        // Resuming rebuilds the header and restarts the countdown that onPause cancelled.
        refreshState();
        if (effectAdapter != null) {
            effectAdapter.scrolling = true;
            effectAdapter.setAdRefreshEnabled(true);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        if (effectAdapter != null) {
            effectAdapter.scrolling = false;
            effectAdapter.setAdRefreshEnabled(false);
        }
        // The timer is dropped on pause, so no countdown ticks while the screen is not resumed.
        cancelCountDown();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestLayout();
        refreshState();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops the countdown from ticking while the view is off screen;
        // refreshState starts a new one after reattach.
        cancelCountDown();
    }

    public void setOnResClickListener(ResClickListener resClickListener) {
        this.resClickListener = resClickListener;
    }

    public interface ResClickListener {
        /** Opens the effect the user took. */
        void onResClick(EffectRes res);
    }
}
