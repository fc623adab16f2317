package app.particle;

import com.video.editor.effect.cut.view.ColorCoverView;

import java.util.ArrayList;
import java.util.List;

/**
 * The colour covers laid over the timeline by the effect panel, kept on the editor so they outlive
 * the panel and go into the export.
 */
public class CoverHolder {
    public final List<ColorCoverView.Cover> covers = new ArrayList<>();
}
