package app.timer;

import app.errors.DispatchingCallback;
import app.model3.IntHolder;
import io.reactivex.disposables.Disposable;

import detectors.DetectorBase;
import detectors.EmergencyListener;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public final class IntervalTimerTask extends DetectorBase {

	public Observable<Long> intervalObservable;
	public Disposable timerDisposable;
	public EmergencyListener listener;

	public IntervalTimerTask(final IntHolder eventConfig,
			final EmergencyListener listener) {
		this.listener = listener;
		// The period is eventConfig.id seconds. Nothing is subscribed until start.
		intervalObservable = Observable.interval(
				eventConfig.id, TimeUnit.SECONDS);
	}

	@Override	public final void start() {
		timerDisposable = intervalObservable.subscribe(
				new DispatchingCallback(this, 23));
	}

	@Override
	public final void stop() {
		// Requires a prior start, because only start assigns timerDisposable.
		timerDisposable.dispose();
	}
}
