package action;

import com.video.editor.effect.cut.view.SingleView;

/**
 * Before the crop view opens: the preview stops and moves to the selected clip, as TrimRunnable does.
 */
public class PrepareCropRunnable extends TrimRunnable {
    public PrepareCropRunnable(SingleView singleView) {
        super(singleView);
    }
}
