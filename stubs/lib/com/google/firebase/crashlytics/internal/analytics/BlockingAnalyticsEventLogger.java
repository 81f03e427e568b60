// Stand-in for Firebase Crashlytics' BlockingAnalyticsEventLogger (not served here): wraps the
// Crashlytics-origin logger with the time it may wait, and passes events logged through it on.
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

import java.util.concurrent.TimeUnit;

public class BlockingAnalyticsEventLogger {
    public final CrashlyticsOriginAnalyticsEventLogger logger;
    public final int timeout;
    public final TimeUnit timeUnit;

    public BlockingAnalyticsEventLogger(CrashlyticsOriginAnalyticsEventLogger logger, int timeout, TimeUnit timeUnit) {
        this.logger = logger;
        this.timeout = timeout;
        this.timeUnit = timeUnit;
    }

    /** Logs an event through the Crashlytics-origin logger; nothing here waits for it. */
    public void logEvent(Bundle params) {
        logger.logEvent(params);
    }
}
