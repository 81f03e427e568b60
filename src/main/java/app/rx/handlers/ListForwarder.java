package app.rx.handlers;

import java.util.List;

public final class ListForwarder implements mt.f {
    public final gu.a_2 subject;
    public final int kind;

    public ListForwarder(gu.a_2 subject, int kind) {
        this.kind = kind;
        this.subject = subject;
    }

    @Override
    public void f(Object t) {
        // Every kind takes the default branch: the value must be a List, or the cast throws before
        // onNext.
        switch (kind) {
            default : {
                subject.onNext((List) t);
                break;
            }
        }

    }
}
