package app.rx3;

import download.EventBus;
import io.reactivex.functions.Consumer;

/**
 * Forwards each {@linkplain #accept(Object) accepted} token to the owner's token subject;
 * mode 0 posts a log event first.
 */
public final class TextForwarder implements Consumer {

	public final TokenManager owner;

	public final int mode;

	public TextForwarder(TokenManager owner, int mode) {
		this.owner = owner;
		this.mode = mode;
	}

	@Override
	public void accept(Object it) {
		switch (mode) {
			case 0:
				TokenManager manager = this.owner;
				// The accepted value must be a String, or the cast throws ClassCastException.
				String token = (String)it;

				// The log event is posted before the token reaches the subject.
				EventBus.post(new AcquireSuccessLog(manager, token));
				manager.tokenSubject.onNext(token);
				break;
			// Every mode other than 0 forwards the token without logging.
			default:
				TokenManager target = this.owner;
				String nextToken = (String)it;

				target.tokenSubject.onNext(nextToken);
		}
	}
}
