/*
 * RxJava consumer that forwards each received value into a Subject. kind only picks the cast: 0
 * for user properties, 1 for a collection, and any other value for a map configuration. A value of
 * the wrong type throws ClassCastException before onNext, so the subject never sees it.
 */
package app.features.status;

import app.location.CalterixMapConfig;
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.Subject;

import java.util.Collection;

public final class ObservableConsumer implements Consumer {

    public final int kind;
    public final Subject subject;

    public ObservableConsumer(Subject subject, int kind) {
        this.kind = kind;
        this.subject = subject;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                // onNext on the subject pushes the value straight to its current observers.
                subject.onNext((LwpUserProperties) obj);
                return;
            case 1:
                subject.onNext((Collection<?>) obj);
                return;
            default:
                subject.onNext((CalterixMapConfig) obj);
                return;
        }
    }
}
