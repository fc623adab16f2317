/*
 * Has two roles: as an InstanceFactory it builds a LogTransport from the container's
 * ExecutorProvider, and as a FlagSupplier it returns a value read from the measurement flags.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.k_2;

import component.DependencyContainer;
import component.InstanceFactory;
import flags.FlagSupplier;
import flags.Flag;
import flags.FlagDefaults;
import app.logging.LogTransport;
import executors.ExecutorProvider;

public final class ConfigServiceFactory implements InstanceFactory, FlagSupplier {
    public static final InstanceFactory instance = new ConfigServiceFactory();
    public static final ConfigServiceFactory singleton = new ConfigServiceFactory();

    @Override
    public Object create(DependencyContainer resolver) {
        return new LogTransport(resolver.get(ExecutorProvider.class));
    }

    @Override
    public Object get() {
        Flag<Long> flag = FlagDefaults.longFlag;
        // The value is read anew through the measurement flag holder on every get call, with no
        // caching here.
        return k_2.s.zza().z();
    }
}
