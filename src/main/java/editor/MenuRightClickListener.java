package editor;

import android.view.View;

import com.video.editor.effect.cut.view.MenuView;

/**
 * The right menu button: My creation while the menu is closed; Feedback in the open menu, which
 * then closes.
 */
public final class MenuRightClickListener implements View.OnClickListener {

    public final MenuView menuView;

    public MenuRightClickListener(MenuView menuView) {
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
            listener.onReportFeedbackClick();
        } else {
            listener.onMyCreationClick();
        }
    }
}
