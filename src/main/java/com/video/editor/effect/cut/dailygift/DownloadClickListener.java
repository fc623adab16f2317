/*
 * Handles a tap on the gift dialog's download button by marking it selected, dismissing the
 * dialog, and, when a listener is set, asking that listener's gift view to receive the gift.
 */
package com.video.editor.effect.cut.dailygift;

import android.view.View;

import app.gift.GiftDialogCallback;

public class DownloadClickListener implements View.OnClickListener {
    public final GiftReceiveDialog dialog;

    public DownloadClickListener(GiftReceiveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.downloadButton.setSelected(true);
        dialog.dismiss();
        // The listener is cast to GiftDialogCallback, so any non-null listener must be that type;
        // a null listener means the tap only dismisses the dialog.
        if (dialog.listener != null) {
            ((GiftDialogCallback) dialog.listener).giftView.receiveGift();
        }

    }
}
