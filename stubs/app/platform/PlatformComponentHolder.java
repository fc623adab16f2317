// Stands in for an ML Kit component (not served) built around a PlatformComponent.
package app.platform;

public final class PlatformComponentHolder {
    public final PlatformComponent component;

    public PlatformComponentHolder(PlatformComponent component) {
        this.component = component;
    }
}
