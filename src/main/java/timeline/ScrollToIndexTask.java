package timeline;

import androidx.recyclerview.widget.RecyclerView;

import com.video.editor.effect.cut.view.SingleView;

/**
 * Brings the selected clip of the clip editor's strip into view once the strip is laid out.
 */
public class ScrollToIndexTask implements Runnable {
    public final SingleView singleView;
    public final RecyclerView list;
    public final int index;

    public ScrollToIndexTask(SingleView singleView, RecyclerView list, int index) {
        this.singleView = singleView;
        this.list = list;
        this.index = index;
    }

    @Override
    public void run() {
        if (index >= 0 && index < singleView.mediaList.size()) {
            list.scrollToPosition(index);
        }
    }
}
