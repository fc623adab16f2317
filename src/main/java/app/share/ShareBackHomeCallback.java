/*
 * Handles confirmation of going home from the share screen. It reports the "home" action and stops
 * the saver service. Then it opens HomeActivity and closes this page.
 */
package app.share;

import android.app.Application;
import android.content.Intent;

import app.editor.EditorApplication;
import app.resource.ConfirmDialog;
import com.video.editor.effect.cut.HomeActivity;
import com.video.editor.effect.cut.save.ShareActivity;

import java.util.Objects;

public class ShareBackHomeCallback implements ConfirmDialog.ConfirmListener  {

    public final ShareActivity activity;

    public ShareBackHomeCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        ShareActivity.reportAction(activity, "home");
        activity.stopSaverService();
        Application application = activity.getApplication();
        if (application instanceof EditorApplication) {
            Objects.requireNonNull((EditorApplication) application);
        }
        Intent intent = new Intent(activity, HomeActivity.class);
        // CLEAR_TOP brings back an existing HomeActivity in the task and finishes the activities
        // above it, so going back does not return to the share screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // The page is closed only after the home intent has been sent.
        activity.exitPage();
    }
}
