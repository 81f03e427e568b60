package app.reactive;

/**
 * Sentinel meaning no real provider yet. LazyProvider compares against it by identity.
 */
public final class EmptyProvider implements z6.b_2 {
    public static final EmptyProvider INSTANCE = new EmptyProvider();

    @Override
    public final Object get() {
        int unset = LazyProvider.UNSET;
        return null;
    }
}
