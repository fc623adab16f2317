package listeners;

import com.video.editor.effect.cut.dailygift.GiftView;
import com.video.editor.effect.cut.effectnew.resmanager.EffectRes;
import com.video.editor.effect.cut.effectnew.ui.EffectListAdapter;

/**
 * Opens a gift the user already took, when tapped in the gift view's list.
 */
public class ItemClickListener implements EffectListAdapter.OnEffectClickListener {
    public final GiftView giftView;

    public ItemClickListener(GiftView giftView) {
        this.giftView = giftView;
    }

    @Override
    public void onEffectClick(EffectRes effect) {
        if (giftView.resClickListener != null) {
            giftView.resClickListener.onResClick(effect);
        }
    }
}
