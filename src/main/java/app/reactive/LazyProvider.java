package app.reactive;

public final class LazyProvider<T> implements z6.b_2<T>, z6.a_2<T> {
    public static final int UNSET = 0;
    public z6.a_2.a_3<T> factory;
    /**
     * Volatile so the unlocked read in subscribe sees a provider published by another thread.
     */
    public volatile z6.b_2<T> provider;

    public LazyProvider(z6.a_2.a_3<T> factory, z6.b_2<T> provider2) {
        this.factory = factory;
        this.provider = provider2;
    }

    public final void subscribe(z6.a_2.a_3<T> callback) {
        z6.b_2<T> current = this.provider;
        EmptyProvider empty = EmptyProvider.INSTANCE;
        if (current != empty) {
            callback.h(current);
            return;
        }
        z6.b_2 pending = null;
        z6.b_2<T> latest;
        // The provider is re-read under the lock because it may have been set since the first
        // read.
        synchronized (this) {
            latest = this.provider;
            if (latest != empty) {
                pending = latest;
            } else {
                // No provider yet: chain the callback after the already waiting ones.
                z6.a_2.a_3<T> previous = this.factory;
                this.factory = new SwitchingCallback(previous, callback, 0);
            }
        }
        // The callback runs outside the lock.
        if (pending != null) {
            callback.h(latest);
        }
    }

    @Override
    public final T get() {
        return provider.get();
    }
}
