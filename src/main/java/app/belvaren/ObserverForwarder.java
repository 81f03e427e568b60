/*
 * Pushes each accepted value into the wrapped PublishSubject, casting it first by kind. Both
 * branches send to the same subject, so kind only decides which cast runs. A value of the wrong
 * type fails with ClassCastException before onNext, and the subject receives nothing.
 */
package app.belvaren;

import android.util.Pair;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.functions.Consumer;

public final class ObserverForwarder implements Consumer {
    public final int kind;
    public final PublishSubject firstObserver;

    // kind 0 forwards String values, every other kind forwards Pair values
    @Override
    public final void accept(Object t) {
        PublishSubject observer;
        Object value;
        switch (kind) {
            case 0:
                observer = this.firstObserver;
                value = (String) t;
                break;
            default:
                observer = this.firstObserver;
                value = (Pair) t;
                break;
        }
        observer.onNext(value);
    }

    public ObserverForwarder(PublishSubject subject, int kind) {
        this.kind = kind;
        this.firstObserver = subject;
    }
}
