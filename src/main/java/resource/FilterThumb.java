package resource;

import com.video.editor.effect.cut.lib.filter.gpu.GPUFilterType;

/**
 * Glide model of a filter thumbnail: the asset image path shown through one GPU filter.
 */
public class FilterThumb {
    public final GPUFilterType type;
    public final String path;

    public FilterThumb(GPUFilterType type, String path) {
        this.type = type;
        this.path = path;
    }

    /** Glide caches by model equality: the same filter on the same image is one thumbnail. */
    @Override
    public boolean equals(Object o) {
        return o instanceof FilterThumb && type == ((FilterThumb) o).type && path.equals(((FilterThumb) o).path);
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + path.hashCode();
    }
}
