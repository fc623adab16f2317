// Stands in for Kotlin's KClass under the name the code uses (kreflect.KTypeRef): a reference to a class.
package kreflect;

public interface KTypeRef<T> extends kotlin.reflect.KClass<T> {
}
