/*
 * Glide request listener that observes nothing. Both callbacks return false, so for every request
 * Glide carries on with its default handling: it sets the resource on the target or reports the
 * failure to it.
 */
package app.ads;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class NoOpRequestListener implements RequestListener {

    /** Leaves the failure to Glide. */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    /** Leaves the result to Glide. */
    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
