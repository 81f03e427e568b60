package app.menu;

import app.statetimer.log.State;
import mt.f;
import functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActionConsumer implements f {
    public final int kind;
    public final Function0 action;

    public ActionConsumer(Function0 action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void f(Object obj) {
        switch (kind) {
            case 0:
                Integer n = (Integer) obj;
                Function0 action = this.action;
                Intrinsics.f(action, "");
                action.invoke();
                break;
            default:
                Long l = (Long) obj;
                State.timeoutCallback(this.action, l);
                break; 
        }
    }
}
