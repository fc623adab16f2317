/*
 * Bundles fixed answers for several callback, factory, reward and flag interfaces on one stateless
 * class, exposed through five static instances. The instances share no state: each method's result
 * depends only on its argument or on the measurement flag it reads.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.internal.ads.ep0;
import com.google.android.gms.internal.ads.rn0;

import component.DependencyContainer;
import component.InstanceFactory;
import reward.RewardInfo;
import transform.Transformer;

import java.util.Set;

import flags.Flag;
import flags.FlagDefaults;
import flags.FlagSupplier;
import flags.StringResolver;

public class CallbackSingletons implements ActivityCallback, RewardInfo, ep0, Transformer, InstanceFactory, StringResolver, FlagSupplier {
    public static final CallbackSingletons singletonB = new CallbackSingletons();
    public static final CallbackSingletons singletonA = new CallbackSingletons();
    public static final ep0 callbackA = new CallbackSingletons();
    public static final Transformer callbackB = new CallbackSingletons();
    public static final CallbackSingletons singletonC = new CallbackSingletons();

    @Override
    public Object get() {
        Flag<Long> flag = FlagDefaults.longFlag;
        return com.google.android.gms.internal.measurement.s_2.s.r.zza().zza();
    }

    @Override
    public Object apply(Object o) {
        // Identity cast: the same array is returned, and a non-byte[] argument throws
        // ClassCastException.
        return (byte[]) o;
    }

    @Override
    public void a(Object o) {
        ((rn0) o).I();
    }

    @Override
    public Object create(DependencyContainer container) {
        // Gathers every instance the container holds for that class into one set and passes the
        // set to the new object.
        Set set = container.getAll(com.google.mlkit.vision.common.internal.a_2.a_3.class);
        return new com.google.mlkit.vision.common.internal.a_2(set);
    }

    @Override
    public void onActivity(Activity activity) {

    }

    @Override
    public int getAmount() {
        // Fixed reward for any caller: amount 1 with an empty type string.
        return 1;
    }

    @Override
    public String getType() {
        return "";
    }

    @Override
    public String resolve(String s, String t) {
        // Gives no resolution for any pair of inputs.
        return null;
    }
}
