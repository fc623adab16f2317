/*
 * A Runnable that, when run, passes the stored Progress to onProgress on the request's field b,
 * skipping the call when b is null.
 */
package app.progress;

import com.lzy.okgo.model.Progress;

public class ProgressNotifier implements Runnable {
    public final com.lzy.okgo.request.base.a_2 request;
    public final Progress progress;

    public ProgressNotifier(com.lzy.okgo.request.base.a_2 request, Progress progress) {
        this.request = request;
        this.progress = progress;
    }

    @Override
    public void run() {
        // b is read at run time rather than at construction, so its value when the task runs
        // decides whether anything is called.
        if (request.b != null) {
            request.b.onProgress(progress);
        }
    }
}
