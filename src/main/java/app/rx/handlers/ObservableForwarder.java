/*
 * Acts as an RxJava Consumer that checks each value's type against its kind and then emits it on
 * the wrapped BehaviorSubject, which keeps it as the current value for later subscribers.
 */
package app.rx.handlers;

import android.location.Location;

import java.util.List;

import app.location.CalterixMapConfig;

public final class ObservableForwarder implements io.reactivex.functions.Consumer {
    public final io.reactivex.subjects.BehaviorSubject subject;
    public final int kind;

    public ObservableForwarder(io.reactivex.subjects.BehaviorSubject subject, int kind) {
        this.kind = kind;
        this.subject = subject;
    }

    @Override
    public void accept(Object t) {
        io.reactivex.subjects.BehaviorSubject behaviorSubject;
        Object value;
        // Kind 0 expects a List, kind 1 a CalterixMapConfig and any other kind a Location. A mismatched
        // value throws ClassCastException, so nothing reaches the subject.
        switch (kind) {
            default : {
                behaviorSubject = subject;
                value = (Location) t;
                break;
            }
            case 0 : {
                behaviorSubject = subject;
                value = (List) t;
                break;
            }
            case 1 : {
                behaviorSubject = subject;
                value = (CalterixMapConfig) t;
                break;
            }
        }
        // A null value passes every cast, and RxJava 2 subjects throw NullPointerException on a
        // null onNext.
        behaviorSubject.onNext(value);
    }
}
