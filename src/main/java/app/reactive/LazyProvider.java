/*
 * Holds a provider that may not exist yet, with EmptyProvider.INSTANCE marking its absence. get
 * delegates to whatever is held, so it yields null from the sentinel. whenAvailable either calls
 * the callback at once or appends it to the factory chain of SwitchingCallback handlers.
 */
package app.reactive;

public final class LazyProvider<T> implements com.google.firebase.inject.Provider<T>, com.google.firebase.inject.Deferred<T> {
    public static final int UNSET = 0;
    public com.google.firebase.inject.Deferred.DeferredHandler<T> factory;
    /**
     * Volatile so the unlocked read in whenAvailable sees the latest value.
     */
    public volatile com.google.firebase.inject.Provider<T> provider;

    public LazyProvider(com.google.firebase.inject.Deferred.DeferredHandler<T> factory, com.google.firebase.inject.Provider<T> provider2) {
        this.factory = factory;
        this.provider = provider2;
    }

    @Override
    public final void whenAvailable(com.google.firebase.inject.Deferred.DeferredHandler<T> callback) {
        com.google.firebase.inject.Provider<T> current = this.provider;
        EmptyProvider empty = EmptyProvider.INSTANCE;
        if (current != empty) {
            callback.handle(current);
            return;
        }
        com.google.firebase.inject.Provider pending = null;
        com.google.firebase.inject.Provider<T> latest;
        // Re-checks under the lock because the provider may have changed since the unlocked read.
        synchronized (this) {
            latest = this.provider;
            if (latest != empty) {
                pending = latest;
            } else {
                // No provider yet: chain the callback after the already waiting ones.
                com.google.firebase.inject.Deferred.DeferredHandler<T> previous = this.factory;
                this.factory = new SwitchingCallback(previous, callback, 0);
            }
        }
        // The callback runs outside the lock.
        if (pending != null) {
            callback.handle(latest);
        }
    }

    @Override
    public final T get() {
        return provider.get();
    }
}
