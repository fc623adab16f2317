/*
 * Holder of rating settings. Of these fields, RateDialog reads only maxScore, which it passes to
 * RateUtils.shouldShow. toString reports rateUser, scoreRate, ratePosition and rateInternal, and
 * leaves out the rest.
 */
package rate;

import androidx.annotation.NonNull;

public class RateInfo {

    public int rateUser = 1;

    public int scoreRate = 0;
    public int ratePosition = 1;
    public int rateInternal = 0;
    public int maxStars = 5;
    public int maxScore = 100;
    public int lastRate = -1;
    /**
     * Null until assigned by other code.
     */
    public int[] scoreHistory;

    @Override
    @NonNull
    public String toString() {
        StringBuilder builder = androidx.activity.a_2.b("rateUser:");
        // With the default field values, the appended part reads 1 scoreRate:0 ratePosition:1
        // rateInternal:0.
        builder.append(this.rateUser);
        builder.append(" scoreRate:");
        builder.append(this.scoreRate);
        builder.append(" ratePosition:");
        builder.append(this.ratePosition);
        builder.append(" rateInternal:");
        builder.append(this.rateInternal);
        return builder.toString();
    }

}
