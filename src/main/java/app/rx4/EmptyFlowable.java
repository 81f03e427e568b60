package app.rx4;

import it.f;
import ww.b_2;

/**
 * Gives each subscriber its subscription and completes at once, with no items; call() returns
 * null.
 */
public final class EmptyFlowable extends f<Object> implements pt.f<Object> {
    public final static EmptyFlowable instance = new EmptyFlowable();

    @Override 
    public final Object call() {
        return null;
    }

    @Override 
    public final void e(b_2<? super Object> s) {
        s.l(au.c.INSTANCE);
        s.onComplete();
    }
}
