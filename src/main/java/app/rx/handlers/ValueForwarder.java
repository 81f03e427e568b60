package app.rx.handlers;

import java.util.List;

public final class ValueForwarder implements mt.f {
    public final int kind;
    public final gu.a_2 subject;

    public ValueForwarder(gu.a_2 subject, int kind) {
        this.kind = kind;
        this.subject = subject;
    }

    @Override
    public void f(Object t) {
        gu.a_2 behaviorSubject;
        Object value;
        // Kind 1 expects a Boolean and every other kind, including 0, expects a List. A mismatched
        // value throws ClassCastException before onNext.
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
        behaviorSubject.onNext(value);
    }
}
