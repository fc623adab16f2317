/*
 * Sends the shared file back to HomeActivity for editing and then leaves the share page. The
 * intent carries the file path, a type flag and the edit action.
 */
package app.cut.mask;

import android.content.Intent;
import android.view.View;

import com.video.editor.effect.cut.HomeActivity;
import com.video.editor.effect.cut.effectnew.ui.EffectShareActivity;

public final class EditVideoClickListener implements View.OnClickListener {

    public final EffectShareActivity activity;

    public EditVideoClickListener(EffectShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EffectShareActivity activity1 = this.activity;
        int unset = EffectShareActivity.UNSET;
        Intent intent = new Intent(activity1, HomeActivity.class);
        intent.putExtra("video_data", activity1.filePath);
        // The type flag is 0 when the file is a video and 1 otherwise.
        intent.putExtra("video_type", !activity1.isVideo ? 1 : 0);
        intent.putExtra("action", "video_edit");
        activity1.startActivity(intent);
        // exitPage runs only after startActivity has requested the editing screen, so the share
        // page closes after the hand-off.
        activity1.exitPage();
    }
}
