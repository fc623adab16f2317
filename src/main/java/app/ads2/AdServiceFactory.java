/*
 * Builds a new AdService each time d() is called, from values taken from the final fields that the
 * constructor sets once. d() calls d() on six of those fields and a() on contextProvider after
 * casting it to ed0, so that field must hold an ed0 or the call throws ClassCastException. The
 * static l70.a is also passed into the AdService.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.bd0;
import com.google.android.gms.internal.ads.ed0;
import com.google.android.gms.internal.ads.jk1;
import com.google.android.gms.internal.ads.k72;
import com.google.android.gms.internal.ads.l70;
import com.google.android.gms.internal.ads.mj1;
import com.google.android.gms.internal.ads.ol1;
import com.google.android.gms.internal.ads.rt1;
import com.google.android.gms.internal.ads.s72;
import com.google.android.gms.internal.ads.sw0;
import com.google.android.gms.internal.ads.xy0;

import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;

public final class AdServiceFactory implements k72 {

  public final s72<bd0> bdProvider;
  public final s72<Context> contextProvider;
  public final s72<jk1> jkProvider;
  public final s72<mj1<sw0>> sw0ListProvider;
  public final s72<ScheduledExecutorService> executorProvider;
  public final s72<xy0> xyProvider;
  public final s72<ol1> ol1Provider;

  public AdServiceFactory(
      s72<bd0> bdProvider,
      s72<Context> contextProvider,
      s72<jk1> jkProvider,
      s72<mj1<sw0>> sw0ListProvider,
      s72<rt1> moduleProvider,
      s72<ScheduledExecutorService> executorProvider,
      s72<xy0> xyProvider,
      s72<ol1> ol1Provider) {
    this.bdProvider = bdProvider;
    this.contextProvider = contextProvider;
    this.jkProvider = jkProvider;
    this.sw0ListProvider = sw0ListProvider;
    this.executorProvider = executorProvider;
    this.xyProvider = xyProvider;
    this.ol1Provider = ol1Provider;
  }

  @Override
  public final Object d() {
    // The fifth constructor argument is the static l70.a; Objects.requireNonNull throws
    // NullPointerException with the given message when it is null, so no AdService is built.
    return new AdService(bdProvider.d(), ((ed0) contextProvider).a(), jkProvider.d(),
        sw0ListProvider.d(),
        Objects.requireNonNull(l70.a, "Cannot return null from a non-@Nullable @Provides method"),
        executorProvider.d(),
        xyProvider.d(),
        ol1Provider.d());
  }
}
