/*
 * Wraps a GLFilter created for a GPUFilterType, forwards onInit and onDraw to it after its own
 * base calls, and destroys it on release.
 */
package app.effect.filter;

import app.editor.EditorApplication;

import render.GLFilter;
import render.ViewHost;

import com.video.editor.effect.cut.lib.filter.gpu.GPUFilterType;

public class GpuFilterSwitch extends GLFilter {
    public GPUFilterType filterType;
    public GLFilter delegate;

    public GpuFilterSwitch(GPUFilterType type) {
        // filterType is still null during construction, so this branch runs for every instance and
        // a delegate is always requested.
        if (filterType == null || !filterType.equals(type)) {
            filterType = type;
            delegate = ViewHost.createFilter(EditorApplication.appContext, type);
        }
    }
    
    @Override
    public void release() {
        // delegate is null if createFilter returned null, so each forwarding call checks it.
        if (delegate != null) {
            delegate.destroy();
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        if (delegate != null) {
            delegate.onInit();
        }
    }

    @Override
    public void onDraw() {
        super.onDraw();
        if (delegate != null) {
            delegate.onDraw();
        }
    }
}
