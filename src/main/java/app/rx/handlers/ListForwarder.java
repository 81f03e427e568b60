/*
 * Pushes each accepted value, cast to List, into the wrapped BehaviorSubject; kind is stored, but
 * every value takes the single default branch.
 */
package app.rx.handlers;

import java.util.List;

public final class ListForwarder implements io.reactivex.functions.Consumer {
    public final io.reactivex.subjects.BehaviorSubject subject;
    public final int kind;

    public ListForwarder(io.reactivex.subjects.BehaviorSubject subject, int kind) {
        this.kind = kind;
        this.subject = subject;
    }

    @Override
    public void accept(Object t) {
        switch (kind) {
            default : {
                subject.onNext((List) t);
                break;
            }
        }

    }
}
