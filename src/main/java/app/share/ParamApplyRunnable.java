/*
 * Passes its captured float to the saver's reportProgress, with 1 as the first argument, through
 * the owning callback.
 */
package app.share;

public class ParamApplyRunnable implements Runnable {

    public final ClearStateCallback owner;
    public final float value;

    public ParamApplyRunnable(ClearStateCallback owner, float value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        owner.saver.reportProgress(1, value);
    }
}
