package action;

import com.video.editor.effect.cut.view.SingleView;

/**
 * Before the selected clip is deleted: the preview stops and moves to the selected clip, as TrimRunnable does.
 */
public class PrepareDeleteRunnable extends TrimRunnable {
    public PrepareDeleteRunnable(SingleView singleView) {
        super(singleView);
    }
}
