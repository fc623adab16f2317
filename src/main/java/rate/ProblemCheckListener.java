/*
 * Reacts to a change in the feedback radio group by writing a suffix into the owning RateDialog's
 * feedbackTag. The dialog later appends that suffix to its feedback analytics entry.
 */
package rate;

import android.widget.RadioGroup;

import com.video.editor.effect.cut.mainvideo.R;

public final class ProblemCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final RateDialog dialog;

    public ProblemCheckListener(RateDialog rateDialog) {
        this.dialog = rateDialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        RateDialog rateDialog = this.dialog;
        if (i == R.id.radioBtn1) {
            rateDialog.feedbackTag = "_noteasy";
        } else if (i == R.id.radioBtn2) {
            rateDialog.feedbackTag = "_manyads";
        } else if (i == R.id.radioBtn3) {
            rateDialog.feedbackTag = "_havebugs";
        }
    }
}
