// Stands in for Firebase components' ComponentFactory (not served; renamed component.InstanceFactory).
package component;

/** Makes one component's instance from the container's other components. */
public interface InstanceFactory {
    Object create(DependencyContainer container);
}
