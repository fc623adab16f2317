// Stands in for a Google Mobile Ads internal service (not served) that AdServiceFactory builds.
package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.bd0;
import com.google.android.gms.internal.ads.jk1;
import com.google.android.gms.internal.ads.mj1;
import com.google.android.gms.internal.ads.ol1;
import com.google.android.gms.internal.ads.sw0;
import com.google.android.gms.internal.ads.xy0;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/** Holds the parts the service runs with. */
public final class AdService {
    public final bd0 bd;
    public final Context context;
    public final jk1 jk;
    public final mj1<sw0> sw0List;
    public final Executor executor;
    public final ScheduledExecutorService scheduler;
    public final xy0 xy;
    public final ol1 ol1;

    public AdService(bd0 bd, Context context, jk1 jk, mj1<sw0> sw0List, Executor executor,
            ScheduledExecutorService scheduler, xy0 xy, ol1 ol1) {
        this.bd = bd;
        this.context = context;
        this.jk = jk;
        this.sw0List = sw0List;
        this.executor = executor;
        this.scheduler = scheduler;
        this.xy = xy;
        this.ol1 = ol1;
    }
}
