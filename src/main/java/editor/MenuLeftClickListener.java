package editor;

import android.view.View;

import com.video.editor.effect.cut.view.MenuView;

/**
 * The left menu button: Settings while the menu is closed; Rate in the open menu, which then
 * closes.
 */
public final class MenuLeftClickListener implements View.OnClickListener {

    public final MenuView menuView;

    public MenuLeftClickListener(MenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View view) {
        MenuView.MenuClickListener listener = menuView.menuClickListener;
        if (listener == null) {
            return;
        }
        if (menuView.expanded) {
            menuView.toggle();
            listener.onRateClick();
        } else {
            listener.onSettingsClick();
        }
    }
}
