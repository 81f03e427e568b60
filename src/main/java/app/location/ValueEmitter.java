package app.location;

import android.location.Location;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Forwards each value to the sink. The kind picks the cast: 0 is Location, 1 is List, and any
 * other kind is Boolean.
 */
public final class ValueEmitter implements Consumer {
    public final int kind;
    public final io.reactivex.subjects.BehaviorSubject sink;

    public ValueEmitter(io.reactivex.subjects.BehaviorSubject subject, int kind) {
        this.kind = kind;
        this.sink = subject;
    }

    @Override
    public final void accept(Object obj) {
        // A value of another type throws ClassCastException.
        switch (this.kind) {
            case 0:
                this.sink.onNext((Location) obj);
                return;
            case 1:
                this.sink.onNext((List) obj);
                return;
            default:
                this.sink.onNext((Boolean) obj);
                return;
        }
    }
}
