/*
 * Shows a centered, dimmed dialog for one gift, loading the effect resource's icon into the image
 * and wiring three click targets to listeners that each get a reference to this dialog. Those
 * listeners read the public view and listener fields back from the dialog, so those fields are the
 * state the dialog shares with them. All views are looked up in onCreate, which Dialog runs on the
 * first show, so the view fields stay null until then.
 */
package com.video.editor.effect.cut.dailygift;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.video.editor.effect.cut.effectnew.resmanager.EffectRes;
import com.video.editor.effect.cut.mainvideo.R;

import app.gift.CloseClickListener;
import app.gift.HideViewsClickListener;

public class GiftReceiveDialog extends Dialog {

    public ImageView giftImg;
    public EffectRes effectRes;
    public View downloadButton, cancelButton, giftMaskButton, giftMaskBg;
    /**
     * Must be set before the download button is tapped; DownloadClickListener casts it to
     * GiftDialogCallback.
     */
    public GiftActionListener listener;

    public GiftReceiveDialog(Context context, EffectRes pack) {
        super(context, R.style.DialogTheme);
        // Kept so onCreate can load its icon path when the dialog is first shown.
        effectRes = pack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.layout_gift_receive_dialog, null);
        giftImg = view.findViewById(R.id.gift_img);
        int radius = com.blankj.utilcode.util.b_2.b(getContext(), 10);
        // round only the top corners of the gift image
        RequestBuilder request = (RequestBuilder) Glide.with(giftImg).load(effectRes.getIconPath()).transform(new GranularRoundedCorners(radius, radius, 0, 0));
        request.into(giftImg);
        downloadButton = view.findViewById(R.id.btn_download);
        cancelButton = view.findViewById(R.id.btn_cancel);
        giftMaskButton = view.findViewById(R.id.gift_mask_btn);
        giftMaskBg = view.findViewById(R.id.gift_mask_bg);
        giftMaskButton.setOnClickListener(new HideViewsClickListener(this));
        TextView mTxtMsg = view.findViewById(R.id.d_text_msg);
       CharSequence txtMsg = null;
        if (!TextUtils.isEmpty(txtMsg)) mTxtMsg.setText(txtMsg);

        cancelButton.setOnClickListener(new CloseClickListener(this));
        // The listener reads downloadButton and listener back from this dialog when it fires.
        downloadButton.setOnClickListener(new DownloadClickListener(this));

        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 0 would leave the content behind the dialog undimmed and 1 would darken it fully, so 0.8
        // leaves it faintly visible.
        layoutParams.dimAmount = 0.8f;
        window.setGravity(Gravity.CENTER);
        layoutParams.width = com.blankj.utilcode.util.b_2.f(getContext());
        // Changes made to layoutParams take effect only once they are handed back through
        // setAttributes.
        window.setAttributes(layoutParams);
        // Both the back key and a touch outside the dialog close it, besides the cancel button.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public interface GiftActionListener {
    }
}
