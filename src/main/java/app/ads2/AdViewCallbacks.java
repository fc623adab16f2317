/*
 * Forwards ad view load and release events to a target cast to vq0; attaching a view does nothing.
 */
package app.ads2;

import android.view.View;

import app.adview.AdViewListener;

import com.google.android.gms.internal.ads.e70;
import com.google.android.gms.internal.ads.vq0;

public final class AdViewCallbacks implements AdViewListener {

  public Object target;
  public AdViewCallbacks(Object target) {
    this.target = target;
  }

  /**
   * Leaves target null, and onLoad and release cast and dereference it, so target must be set
   * before either runs.
   */
  public AdViewCallbacks() {
  }

  @Override
  public void onViewAttached(View view) {

  }

  @Override
  public void onLoad() {
    ((vq0) target).h().z0(e70.t);
  }

  @Override
  public void release() {
    ((vq0) target).i().zza();
    ((vq0) target).j().zza();
  }
}
