package app.rx4;

import java.util.Objects;

import it.f;

public abstract class AbstractUpstreamFlowable<T, R> extends f<R> {
    public final f<T> source;

    public AbstractUpstreamFlowable(f<T> source) {
        // A null source fails here, when the flowable is built, not later at subscription.
        Objects.requireNonNull(source, "source is null");
        this.source = source;
    }
}
