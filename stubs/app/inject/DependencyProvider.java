// Stands in for Firebase components' inject.Provider (not served): a dependency handed over when asked for.
package app.inject;

public interface DependencyProvider<T> {
}
