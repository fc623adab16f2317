// Stands in for an ML Kit component (not served) that other components are built from.
package app.platform;

public class PlatformComponent {
}
