package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import java.util.Iterator;
import java.util.Map;

/**
 * Controller for a {@link SavedStateRegistry}.
 */
public final class SavedStateController {

    public final SavedStateOwner owner;
    public final SavedStateRegistry registry;

    public SavedStateController(SavedStateOwner owner) {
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
        if (registry.mRestored) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        if (savedState != null) {
            // Only the nested bundle under this key is kept; a null savedState leaves
            // mRestoredState as it was.
            registry.mRestoredState = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.addObserver(new SavedStateRegistry$1(registry));
        // A second performRestore call fails at the check above.
        registry.mRestored = true;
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
        Bundle restoredState = registry.mRestoredState;
        if (restoredState != null) {
            // Restored entries are copied first, so current providers overwrite any keys they
            // share with them. Keys that have no provider registered yet are carried into the new
            // save unchanged.
            components.putAll(restoredState);
        }
        Iterator iterator = registry.mComponents.iteratorWithAdditions();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            components.putBundle((String) entry.getKey(),
                    ((SavedStateRegistry.SavedStateProvider) entry.getValue()).saveState());
        }
        // Must match the key performRestore reads.
        outState.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
    }
}
