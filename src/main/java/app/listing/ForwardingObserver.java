/*
 * Pushes each received item into a shared Subject, casting it by kind: kind 0 expects a
 * Collection, and every other kind expects an IndoorResult.
 */
package app.listing;

import java.util.Collection;

import io.reactivex.subjects.Subject;
import io.reactivex.functions.Consumer;
import indoor.model.IndoorResult;

public final class ForwardingObserver implements Consumer {
    public final int kind;
    public final Subject subject;

    public ForwardingObserver(Subject subject, int i) {
        this.kind = i;
        this.subject = subject;
    }

    @Override
    public final void accept(Object obj) {
        // A value that does not match the kind fails the cast before anything reaches the subject.
        switch (this.kind) {
            case 0:
                this.subject.onNext((Collection) obj);
                return;
            default:
                this.subject.onNext((IndoorResult) obj);
                return;
        }
    }
}
