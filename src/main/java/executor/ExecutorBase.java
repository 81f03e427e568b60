package executor;

/**
 * Runs work on the main thread for code that must not touch the UI from elsewhere.
 */
public abstract class ExecutorBase {

    /**
     * True when called on the main (UI) thread.
     */
    public abstract boolean isOnMainThread();

    /**
     * Queues runnable to run on the main thread.
     */
    public abstract void postToMainThread(Runnable runnable);
}
