/*
 * Runs the given action each time the dialog it is attached to is dismissed; the
 * MaxFullscreenAdImpl constructor argument is not kept.
 */
package fullscreen;

import android.content.DialogInterface;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final Runnable onDismissAction;

    public DialogDismissListener(MaxFullscreenAdImpl impl, Runnable onDismissAction) {
        this.onDismissAction = onDismissAction;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        onDismissAction.run();
    }
}
