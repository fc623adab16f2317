/*
 * As an InstanceFactory it wraps the container's PlatformComponent in a PlatformComponentHolder;
 * as a FlagSupplier it returns a measurement flag value as an Integer.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.k_2;

import component.DependencyContainer;
import component.InstanceFactory;
import flags.FlagSupplier;
import flags.Flag;
import flags.FlagDefaults;
import app.platform.PlatformComponent;
import app.platform.PlatformComponentHolder;

public final class MeasurementServiceFactory implements InstanceFactory, FlagSupplier {
    public static final InstanceFactory singleton = new MeasurementServiceFactory();
    public static final MeasurementServiceFactory instance = new MeasurementServiceFactory();

    @Override
    public Object create(DependencyContainer resolver) {
        return new PlatformComponentHolder(resolver.get(PlatformComponent.class));
    }

    @Override
    public Object get() {
        Flag<Long> flag = FlagDefaults.longFlag;
        // The flag value is cast to int and boxed, so callers receive an Integer rather than the
        // raw value.
        return Integer.valueOf((int) k_2.s.zza().r());
    }
}
