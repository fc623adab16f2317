/*
 * An expandable menu panel. It inflates menu_layout and keeps references to its parts. It wires
 * the menu button, the left button and the right button to listener objects, each of which
 * receives this view. toggle flips the expanded flag and starts either an open animation or a
 * close animation. MenuOpenUpdateListener and MenuCloseUpdateListener, which also receive this
 * view, apply each frame's value. The host registers a MenuClickListener for the settings,
 * creations, rate and feedback entries; within this file the view only stores and returns it.
 */
package com.video.editor.effect.cut.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.listener.ClickDispatcher;

import com.blankj.utilcode.util.SizeUtils;
import com.video.editor.effect.cut.mainvideo.R;

import editor.MenuCloseUpdateListener;
import editor.MenuLeftClickListener;
import editor.MenuOpenUpdateListener;
import editor.MenuRightClickListener;

/**
 * Expandable menu panel. toggle animates an int value between SizeUtils.dp2px(0) and SizeUtils.dp2px(250) over 100 ms,
 * and the update listeners apply it.
 */
public class MenuView extends FrameLayout {
    public View menuBgView;
    public View menuMenuView;
    public View menuAView;
    public View menuTaView;
    public View menuBView;
    public View menuTbView;
    public ViewGroup menuLayout;

    public static final int INITIAL_OFFSET = 0;
    public MenuClickListener menuClickListener;

    /**
     * Starts false, so the first toggle opens the menu and the second closes it.
     */
    public boolean expanded = false;

    public AnimatorSet openAnimator;                           //展开布局动画
    public AnimatorSet closeAnimator;                         //闭合布局动画

    public MenuView(@NonNull Context context) {
        super(context);
        init();
    }

    public final void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.menu_layout, this, true);
        menuBgView = findViewById(R.id.menu_bg);
        menuMenuView = findViewById(R.id.menu_menu);
        menuAView = findViewById(R.id.menu_a);
        menuTaView = findViewById(R.id.menu_ta);
        menuBView = findViewById(R.id.menu_b);
        menuTbView = findViewById(R.id.menu_tb);
        menuLayout = findViewById(R.id.menu_layout);

        findViewById(R.id.menu).setOnClickListener(new ClickDispatcher(this, 2));

        findViewById(R.id.menu_left).setOnClickListener(new MenuLeftClickListener(this));
        findViewById(R.id.menu_right).setOnClickListener(new MenuRightClickListener(this));
    }

    /**
     * 切换菜单显示
     */
    public void toggle() {
        // The flag is flipped before the branch, so it names the state being animated toward.
        expanded = !expanded;
        if (expanded) {
            // Each AnimatorSet is built on first use and reused on later toggles. The
            // ValueAnimator local shadows the field of the same name, which is why the assignment
            // needs this.openAnimator.
            if (openAnimator == null) {
                ValueAnimator openAnimator = ValueAnimator.ofInt(SizeUtils.dp2px(0.0F), SizeUtils.dp2px(250.0F));
                openAnimator.addUpdateListener(new MenuOpenUpdateListener(this));
                openAnimator.setDuration(100);
                this.openAnimator = new AnimatorSet();
                this.openAnimator.play(openAnimator);
            }
            // The local is out of scope here, so this name is the AnimatorSet field.
            openAnimator.start();
        } else {
            if (closeAnimator == null) {
                // Runs from 250 dp back to 0 dp, the reverse of the open animation.
                ValueAnimator closeAnimator = ValueAnimator.ofInt(SizeUtils.dp2px(250.0F), SizeUtils.dp2px(0.0F));
                closeAnimator.addUpdateListener(new MenuCloseUpdateListener(this));
                closeAnimator.setDuration(100);
                this.closeAnimator = new AnimatorSet();
                this.closeAnimator.play(closeAnimator);
            }
            closeAnimator.start();
        }
    }

    public MenuClickListener getOnMenuClickListener() {
        return menuClickListener;
    }

    public void setOnMenuClickListener(MenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    public MenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public interface MenuClickListener {
        /** Opens the app's system settings. */
        void onSettingsClick();

        /** Opens the list of saved videos and pictures. */
        void onMyCreationClick();

        /** Shows the rate dialog. */
        void onRateClick();

        /** Starts a feedback mail. */
        void onReportFeedbackClick();
    }
}
