/*
 * Rx consumer that runs a stored callback in one of two modes chosen by kind: kind 0 invokes the
 * action directly, and any other kind hands the action and the Long item to State.timeoutCallback.
 */
package app.menu;

import app.statetimer.log.State;
import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function0;

public final class ActionConsumer implements Consumer<Object> {
    public final int kind;
    public final Function0 action;

    public ActionConsumer(Function0 action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                // Kind 0 expects Integer items; any other type fails this cast with
                // ClassCastException before the action runs.
                Integer n = (Integer) obj;
                Function0 action = this.action;
                action.invoke();
                break;
            default:
                Long l = (Long) obj;
                State.timeoutCallback(this.action, l);
                break; 
        }
    }
}
