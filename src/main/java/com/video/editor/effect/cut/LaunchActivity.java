/*
 * A launch screen: it shows the launch layout, initialises the remote config manager and starts a
 * fetch, then posts LaunchToHomeRunnable to run after 2000 ms. Failures in init or fetch are only
 * printed and don't stop the delayed hand-off.
 */
package com.video.editor.effect.cut;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.m_2;

import com.video.editor.effect.music.R;

import app.editor.LaunchToHomeRunnable;

import app.config.RemoteConfigManager;

public class LaunchActivity extends AppCompatActivity {

    /** The value LaunchToHomeRunnable reads on start. */
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);

        /*
        初始化远程配置并拉取
         */
        RemoteConfigManager configManager = RemoteConfigManager.getInstance();
        try {
            configManager.init();
            // The inner try keeps a fetch failure apart from an init failure, and both are only
            // printed.
            try {
                configManager.configClient.fetch().addListener(m_2.t);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The 2000 ms delay is fixed and does not wait for the fetch above. Handler() uses this
        // thread's looper, the main one in onCreate.
        new Handler().postDelayed(new LaunchToHomeRunnable(LaunchActivity.this), 2000);
    }
}
