package com.video.editor.effect.cut.material;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.room.RoomDatabase;

import app.material.db.MaterialDatabaseHolder;
import app.cut.mask.DialogClickListener;
import app.resource.StatusBarUtils;

import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.utils.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import model.NamedValue;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 素材库页面
 */
public class MaterialActivity extends BaseActivity {

    /**
     * Result code that StickerDetail sets on every cancel path: its back button, the back key, and
     * a missing sticker extra.
     */
    public static final int RESULT_CANCELED = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        StatusBarUtils.adjustTopPadding(findViewById(R.id.top_bar));
        // A new GIfFragment is added into frame_container only on a fresh start, as a recreated
        // activity gets its fragment restored;
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_container, new GIfFragment())
                    .commitAllowingStateLoss();
        }
        findViewById(R.id.back_btn)
                .setOnClickListener(new DialogClickListener(this, 1));
        // The downloaded GIFs over the GIF list; the back key returns to the list, which then
        // reads again which GIFs are downloaded.
        findViewById(R.id.downloaded_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, new GIFFragmentHistory())
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }
        });
        // Paired with the unregister in onDestroy, so StickerDetail's value 17 reaches this page.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // After closing, the holder's database and its static instance are both cleared, so
        // neither keeps the closed database reachable.
        MaterialDatabaseHolder holder = MaterialDatabaseHolder.getInstance(null);
        RoomDatabase database = holder.database;
        if (database != null) {
            database.close();
        }
        holder.database = null;
        MaterialDatabaseHolder.instance = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * StickerDetail posts value 17 when a downloaded sticker is applied, so applying a sticker
     * also finishes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NamedValue value) {
        // 事件码 17 时关闭页面
        if (value != null && value.value == 17) {
            finish();
        }
    }
}
