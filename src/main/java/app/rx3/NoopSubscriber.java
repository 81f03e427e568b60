package app.rx3;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;

/**
 * An observable source that sends no signal to its observers.
 */
public final class NoopSubscriber implements ObservableSource {

	/**
	 * subscribe never reads kind, so the three shared instances behave the same.
	 */
	public static final NoopSubscriber ERROR_SUBSCRIBER = new NoopSubscriber(0);

	public static final NoopSubscriber EMPTY_SUBSCRIBER = new NoopSubscriber(1);

	public static final NoopSubscriber DEFAULT_SUBSCRIBER = new NoopSubscriber(2);

	public final int kind;

	public NoopSubscriber(int kind) {
		this.kind = kind;
	}

	@Override
	public void subscribe(Observer it) {
		// Every kind leaves the observer without any signal.
	}
}
