/*
 * Holds a map of AbtInstance values keyed by string, guarded by the container's own lock, together
 * with the DependencyProvider of Connector passed in at construction.
 */
package app.components;

import android.content.Context;

import androidx.annotation.GuardedBy;
import androidx.annotation.VisibleForTesting;

import app.abt.AbtInstance;
import app.connector.Connector;
import app.inject.DependencyProvider;

import java.util.HashMap;
import java.util.Map;

public class ComponentContainer {
    /**
     * Callers must synchronize on this container while reading or writing the map.
     */
    @GuardedBy("this")
    public final Map<String, AbtInstance> components = new HashMap<>();
    public final DependencyProvider<Connector> provider;

    @VisibleForTesting(otherwise = 3)
    public ComponentContainer(Context context, DependencyProvider<Connector> provider) {
        this.provider = provider;
    }
}
