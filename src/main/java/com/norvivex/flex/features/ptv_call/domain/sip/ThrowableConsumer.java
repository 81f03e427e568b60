/*
 * Forwards RxJava errors to one of two handlers chosen by mode: mode 0, as in
 * sessionStartedHandler, goes to crashSilentHandler, and any other value, as in
 * callManagerErrorHandler's 1, goes to PtvCallManager.onChannelError.
 */
package com.norvivex.flex.features.ptv_call.domain.sip;

import io.reactivex.functions.Consumer;

public final class ThrowableConsumer implements Consumer<Throwable> {

    public static final ThrowableConsumer sessionStartedHandler = new ThrowableConsumer(0);
    public static final ThrowableConsumer callManagerErrorHandler = new ThrowableConsumer(1);

    // Selects which error handler this instance forwards to
    public final int mode;

    public ThrowableConsumer(int mode) {
        this.mode = mode;
    }

    @Override
    public void accept(final Throwable throwable) {
        switch (mode) {
            case 0:
                logging.CrashSilentHandlerKt.crashSilentHandler(throwable);
                return;
            // Any mode except 0 lands here, so a value such as 7 also reaches the channel error
            // handler.
            default:
                PtvCallManager.onChannelError(throwable);
        }
    }
}
