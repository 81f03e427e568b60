/*
 * Supplies Rx Actions whose behavior depends on mode: mode 0 completes silently, and any other
 * mode throws an IndoorGenericException from run(). ZERO and ONE are shared instances of the two
 * behaviors.
 */
package app.callbacks;

import io.reactivex.functions.Action;

import indoor.model.IndoorGenericException;

public final class SwitchedRunnable implements Action {
    public static final SwitchedRunnable ZERO = new SwitchedRunnable(0);
    public static final SwitchedRunnable ONE = new SwitchedRunnable(1);
    public final /* synthetic */ int mode;

    public /* synthetic */ SwitchedRunnable(int i) {
        this.mode = i;
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void rethrow(Throwable t) throws E {
        throw (E) t;
    }

    @Override // app.rx.functions.Action
    public final void run() {
        // Mode 0 does nothing; every other mode, not just 1, takes the default branch.
        switch (this.mode) {
            case 0: {
                return;
            }
            default:
                SwitchedRunnable.<RuntimeException>rethrow(new IndoorGenericException());
                return;
        }
    }
}
