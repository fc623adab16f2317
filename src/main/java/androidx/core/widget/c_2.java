package androidx.core.widget;

import rate.RateDialog;

/** Runs after the star animation of a rate dialog: makes its stars tappable again. */
public final class c_2 implements Runnable {

    public final RateDialog dialog;
    public final int kind;

    public c_2(RateDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        RateDialog.enableStars(dialog);
    }
}
