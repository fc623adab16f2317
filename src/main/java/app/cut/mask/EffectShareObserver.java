/*
 * Tries to show the "share" ad in the share activity's ad container each time its LiveData emits,
 * ignoring the emitted value.
 */
package app.cut.mask;

import androidx.lifecycle.Observer;

import app.ads3.AdManager;
import app.appopen.AppOpenAdManager;
import com.video.editor.effect.cut.effectnew.ui.EffectShareActivity;

public class EffectShareObserver implements Observer<Boolean> {

  public final EffectShareActivity activity;

  public EffectShareObserver(EffectShareActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChanged(Boolean aBoolean) {
    activity.isSharing = AdManager.getInstance().showAd(activity.adContainer, "share", false);
    // It detaches from showAdLiveData only after an ad has shown, so every emission before that is
    // a new attempt.
    if (activity.isSharing) {
      AppOpenAdManager.getInstance().showAdLiveData.removeObserver(EffectShareObserver.this);
    }
  }
}
