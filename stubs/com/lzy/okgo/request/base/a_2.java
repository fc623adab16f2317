// Stands in for OkGo's obfuscated progress request body (com.lzy.okgo.request.base.a_2, not served): tells a callback how far an upload is.
package com.lzy.okgo.request.base;

import com.lzy.okgo.model.Progress;

public class a_2 {
    /** Told of each progress step; null when nobody listens. */
    public ProgressListener b;

    /** Receives upload progress. */
    public interface ProgressListener {
        void onProgress(Progress progress);
    }
}
