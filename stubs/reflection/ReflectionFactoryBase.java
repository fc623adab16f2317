// Stands in for Kotlin's kotlin.jvm.internal.ReflectionFactory under the name the code uses: the base reflection factory.
package reflection;

public class ReflectionFactoryBase extends kotlin.jvm.internal.ReflectionFactory {
}
