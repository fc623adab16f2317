package app.resource;

import android.view.View;

import com.video.editor.effect.cut.VideoMainActivity;

public class Quality480Listener implements View.OnClickListener {
    public final QualityDialog dialog;

    public Quality480Listener(QualityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.quality = 480;
        dialog.dismiss();
        // The cast means any non-null listener given to the dialog must also implement
        // QualitySelectListener.
        if (dialog.listener != null) ((VideoMainActivity.QualityPicker.QualitySelectListener) dialog.listener).select(dialog.quality);
    }
}
