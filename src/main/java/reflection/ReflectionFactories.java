/*
 * Picks the reflection factory once, at class load: Kotlin's full ReflectionFactoryImpl when it
 * can be loaded and instantiated, otherwise a plain ReflectionFactoryBase.
 */
package reflection;

import kreflect.KTypeRef;

public class ReflectionFactories {
    public static final KTypeRef[] emptyArray = new KTypeRef[0];
    public static final ReflectionFactoryBase reflectionFactory;
    static {
        // Use the full reflection implementation when it is on the classpath
        ReflectionFactoryBase factory = null;
        try {
            Class<?> antInstallUtil = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl");
            factory = (ReflectionFactoryBase) antInstallUtil.newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignore) {}

        if (factory == null) {
            factory = new ReflectionFactoryBase();
        }
        reflectionFactory = factory;
    }
}
