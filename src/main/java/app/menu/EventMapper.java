/*
 * Mapping function whose result depends only on kind: kind 0 turns any input into an observable
 * that never emits or ends, and other kinds treat the input as UserProfile2 and observe its "etts"
 * key.
 */
package app.menu;

import app.config.UserProfile2;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class EventMapper implements Function {
    public final int kind;


    public EventMapper(int kind) {
        this.kind = kind;
    }

    public static final EventMapper SWALLOW_ERRORS = new EventMapper(0);
    public static final EventMapper USER_EVENTS = new EventMapper(1);

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                return Observable.never();
            default:
                UserProfile2 user = (UserProfile2) obj;
                return user.observeKey("etts");
        }
    }
}
