package filter;

import com.video.editor.effect.cut.lib.filter.gpu.GPUFilterType;

/**
 * One entry of the filter list: the label shown and the GPU filter it applies.
 */
public class FilterItem {
    public final String label;
    public final GPUFilterType type;

    public FilterItem(String label, GPUFilterType type) {
        this.label = label;
        this.type = type;
    }
}
