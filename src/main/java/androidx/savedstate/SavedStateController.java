package androidx.savedstate;

import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;

/**
 * Controller for a {@link SavedStateRegistry}.
 */
public final class SavedStateController {

    public final SavedStateRegistryOwner owner;
    public final SavedStateRegistry registry;

    public SavedStateController(SavedStateRegistryOwner owner) {
        registry = new SavedStateRegistry();
        this.owner = owner;
    }

    /**
     * Restores the registry state and attaches the {@link Recreator} to the owner's lifecycle.
     * <p>
     * Must be called while the owner's lifecycle is still {@link Lifecycle.State#INITIALIZED}.
     *
     * @param savedState savedState if any or {@code null}
     */
    public void performRestore(Bundle savedState) {
        Lifecycle lifecycle = owner.getLifecycle();
        // The cast requires the owner's lifecycle to be a LifecycleRegistry; any other Lifecycle
        // fails here with ClassCastException.
        if (((LifecycleRegistry) lifecycle).getCurrentState() != Lifecycle.State.INITIALIZED)
            throw new IllegalStateException("Restarter must be created only during "
                    + "owner's initialization stage");

        lifecycle.addObserver(new Recreator(owner));
        if (registry.isRestored()) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        if (savedState != null) {
            // Only the nested bundle under this key is kept; a null savedState leaves
            // mRestoredState as it was.
            setField("restoredState", savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key"));
        }
        registry.performAttach$savedstate_release(lifecycle);
        // A second performRestore call fails at the check above.
        setField("isRestored", true);
    }

    /**
     * Saves the state of the registry to the {@link Bundle}.
     * <p>
     * This call will trigger {@link SavedStateRegistry.SavedStateProvider#saveState()} callbacks.
     *
     * @param outState {@link Bundle} where to save the state of the registry
     */
    public void performSave(Bundle outState) {
        Bundle components = new Bundle();
        Bundle restoredState = (Bundle) getField("restoredState");
        if (restoredState != null) {
            // Restored entries are copied first, so current providers overwrite any keys they
            // share with them. Keys that have no provider registered yet are carried into the new
            // save unchanged.
            components.putAll(restoredState);
        }
        Iterator iterator = ((SafeIterableMap) getField("components")).iteratorWithAdditions();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            components.putBundle((String) entry.getKey(),
                    ((SavedStateRegistry.SavedStateProvider) entry.getValue()).saveState());
        }
        // Must match the key performRestore reads.
        outState.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
    }

    // The registry keeps its state in private fields (restoredState, isRestored, components in
    // the served savedstate library); they are read and set under those names.
    private Object getField(String name) {
        try {
            return registryField(name).get(registry);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void setField(String name, Object value) {
        try {
            registryField(name).set(registry, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field registryField(String name) {
        try {
            Field field = SavedStateRegistry.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }
}
