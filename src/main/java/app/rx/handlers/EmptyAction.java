/*
 * Supplies RxJava Actions whose run does nothing; the two shared instances differ only in a kind
 * argument that is discarded.
 */
package app.rx.handlers;

public final class EmptyAction implements io.reactivex.functions.Action {
    public final static EmptyAction EMPTY_PRIMARY = new EmptyAction(0);
    public final static EmptyAction EMPTY_SECONDARY = new EmptyAction(1);

    public EmptyAction(int kind) {
    }

    @Override
    public void run() {
    }
}
