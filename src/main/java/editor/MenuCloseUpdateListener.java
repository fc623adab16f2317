package editor;

import com.video.editor.effect.cut.view.MenuView;

/** Applies the animated height of the menu panel while it closes, as while it opens. */
public final class MenuCloseUpdateListener extends MenuOpenUpdateListener {

    public MenuCloseUpdateListener(MenuView menuView) {
        super(menuView);
    }
}
