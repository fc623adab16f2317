package com.video.editor.effect.cut;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.video.editor.effect.cut.mainvideo.R;

/** Feedback by mail: opens the user's mail app with the app's name as subject. */
public class MailFeedback {

    public final Context context;

    public MailFeedback(Context context) {
        this.context = context;
    }

    /** Starts a new mail; tells the user when no mail app is installed. */
    public void contactWithMail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " " + context.getString(R.string.feed_us));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, R.string.app_not_installed, Toast.LENGTH_SHORT).show();
        }
    }
}
