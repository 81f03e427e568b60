/*
 * A shared Runnable that does nothing, for callers that require a Runnable but need no action.
 */
package app.taskdetail;

public final class EmptyRunnable implements Runnable {

    public final static EmptyRunnable INSTANCE = new EmptyRunnable();

    @Override
    public final void run() {
        // Do nothing
    }
}
