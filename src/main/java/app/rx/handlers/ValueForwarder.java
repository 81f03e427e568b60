/*
 * Emits each accepted value on the wrapped BehaviorSubject after casting it to Boolean for kind 1
 * or to List for any other kind; DispatchAction kind 0 uses it to publish user listening states.
 */
package app.rx.handlers;

import java.util.List;

public final class ValueForwarder implements io.reactivex.functions.Consumer {
    public final int kind;
    public final io.reactivex.subjects.BehaviorSubject subject;

    public ValueForwarder(io.reactivex.subjects.BehaviorSubject subject, int kind) {
        this.kind = kind;
        this.subject = subject;
    }

    @Override
    public void accept(Object t) {
        io.reactivex.subjects.BehaviorSubject behaviorSubject;
        Object value;
        switch (kind) {
            default : {
                behaviorSubject = subject;
                value = (List) t;
                break;
            }
            case 1 : {
                behaviorSubject = subject;
                value = (Boolean) t;
                break;
            }
        }
        // A value of the wrong type throws ClassCastException above, so the subject never sees it.
        behaviorSubject.onNext(value);
    }
}
