// Stand-in for Firebase Crashlytics' CrashlyticsOriginAnalyticsEventLogger (not served here): the
// logger of Crashlytics-origin events on an analytics connector.
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public class CrashlyticsOriginAnalyticsEventLogger {
    public final AnalyticsConnector analyticsConnector;

    public CrashlyticsOriginAnalyticsEventLogger(AnalyticsConnector analyticsConnector) {
        this.analyticsConnector = analyticsConnector;
    }

    /**
     * Logs the params as Crashlytics' application exception event ("_ae") under the Crashlytics
     * origin ("clx"), the one event Crashlytics logs itself.
     */
    public void logEvent(Bundle params) {
        analyticsConnector.logEvent("clx", "_ae", params);
    }
}
