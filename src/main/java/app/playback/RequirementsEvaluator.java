/*
 * Contract that maps one Requirements value to another and offers a boolean cancel operation.
 */
package app.playback;

import com.google.android.exoplayer2.scheduler.Requirements;

public interface RequirementsEvaluator {
    Requirements evaluate(Requirements requirements);

    boolean cancel();
}
