package editor;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.video.editor.effect.cut.view.MenuView;

/** Applies the animated height of the menu panel while it opens. */
public class MenuOpenUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final MenuView menuView;

    public MenuOpenUpdateListener(MenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int height = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams params = menuView.menuLayout.getLayoutParams();
        params.height = height;
        menuView.menuLayout.setLayoutParams(params);
        // The dim background shows while the panel has any height.
        menuView.menuBgView.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
    }
}
