package action;

import com.video.editor.effect.cut.view.SingleView;

/**
 * Before the selected clip is copied: the preview stops and moves to the selected clip, as TrimRunnable does.
 */
public class CopyRunnable extends TrimRunnable {
    public CopyRunnable(SingleView singleView) {
        super(singleView);
    }
}
