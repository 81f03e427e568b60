package app.dispatch8;

import fstree.FsTreeEntity;

import gu.a_2;

import java.util.Collection;
import java.util.List;

import mt.f;

/**
 * Forwards each value to one subject. The tag only selects the cast, with 0 for a tree entity, 1
 * for a List and any other value for a Collection.
 */
public final class SubjectConsumer implements f {
    public final int tag;
    public final a_2 subject;

    public SubjectConsumer(a_2 subject, int tag) {
        this.tag = tag;
        this.subject = subject;
    }

    @Override // mt.f
    public final void f(Object obj) {
        switch (this.tag) {
            case 0:
                this.subject.onNext((FsTreeEntity) obj);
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
