/*
 * Shared sentinel provider whose get always returns null; LazyProvider treats its INSTANCE as
 * meaning no provider yet.
 */
package app.reactive;

public final class EmptyProvider implements com.google.firebase.inject.Provider {
    public static final EmptyProvider INSTANCE = new EmptyProvider();

    @Override
    public final Object get() {
        int unset = LazyProvider.UNSET;
        return null;
    }
}
