/*
 * Handles confirmation of going home by reporting "home", opening HomeActivity and closing the
 * share page. Unlike the back-home handler, it leaves the saver service running.
 */
package app.share;

import android.app.Application;
import android.content.Intent;

import app.editor.EditorApplication;
import app.resource.ConfirmDialog;
import com.video.editor.effect.cut.HomeActivity;
import com.video.editor.effect.cut.save.ShareActivity;

import java.util.Objects;

public class ShareExitHomeCallback implements ConfirmDialog.ConfirmListener {

    public final ShareActivity activity;

    public ShareExitHomeCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        ShareActivity.reportAction(activity, "home");
        Application application = activity.getApplication();
        if (application instanceof EditorApplication) {
            Objects.requireNonNull((EditorApplication) application);
        }
        // The intent flags match those of the back-home handler, so both paths end on the same
        // HomeActivity.
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.exitPage();
    }
}
