/*
 * Base for operators that read from one upstream Flowable. The constructor rejects a null source
 * with a NullPointerException whose message is "source is null".
 */
package app.rx4;

import java.util.Objects;

import io.reactivex.Flowable;

public abstract class AbstractUpstreamFlowable<T, R> extends Flowable<R> {
    public final Flowable<T> source;

    public AbstractUpstreamFlowable(Flowable<T> source) {
        Objects.requireNonNull(source, "source is null");
        this.source = source;
    }
}
