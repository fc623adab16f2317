package common;

import imageutil.Segmentation;

/**
 * Passes a failed segmentation on to the result listener.
 */
public final class FailureHandler implements w5.e_2 {
    public final Segmentation.ResultListener listener;

    public FailureHandler(Segmentation.ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(Exception e) {
        if (listener != null) {
            listener.onMaskFailure(e);
        }
    }
}
