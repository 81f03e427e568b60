/*
 * Forwards each value it receives into a BehaviorSubject, casting it by tag first: 0 to
 * CategoryCollection, 1 to List, any other tag to Collection.
 */
package app.dispatch8;

import categories.CategoryCollection;

import io.reactivex.subjects.BehaviorSubject;

import java.util.Collection;
import java.util.List;

import io.reactivex.functions.Consumer;

public final class SubjectConsumer implements Consumer {
    public final int tag;
    public final BehaviorSubject subject;

    public SubjectConsumer(BehaviorSubject subject, int tag) {
        this.tag = tag;
        this.subject = subject;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // A value whose type does not fit the tag fails its cast with ClassCastException, so it
        // never reaches the subject.
        switch (this.tag) {
            case 0:
                this.subject.onNext((CategoryCollection) obj);
                return;
            case 1:
                this.subject.onNext((List) obj);
                return;
            default:
                this.subject.onNext((Collection) obj);
                return;
        }
    }
}
