/*
 * Opens the BeldeTor leave dialog on a plain Robolectric activity and checks that its cancel
 * button calls the callback's cancel once, never onConfirm, and dismisses the dialog.
 */
package app.beldetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;

import com.video.editor.effect.cut.mainvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeldeTorTest {

    /** Cancel on the leave dialog reports once and closes it (confirm: VideoMainActivityTest.backAsksBeforeLeaving). */
    @Test
    public void cancelReportsAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog takes its theme from this activity, so the activity gets an AppCompat theme
        // before the dialog is built.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        // Each callback appends its own token, so the final string shows both which callbacks ran
        // and how many times.
        final StringBuilder calls = new StringBuilder();
        BeldeTor.Callback callback = new BeldeTor.Callback() {
            @Override
            public void cancel() {
                calls.append("cancel;");
            }

            @Override
            public void onConfirm() {
                calls.append("confirm;");
            }
        };
        BeldeTor dialog = new BeldeTor(callback, activity);
        dialog.show();
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("cancel;", calls.toString());
    }
}
