// Stand-in for Firebase Crashlytics' CrashlyticsOriginAnalyticsEventLogger (not served here): the
// logger of Crashlytics-origin events on an analytics connector; only its constructor is called.
package com.google.firebase.crashlytics.internal.analytics;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public class CrashlyticsOriginAnalyticsEventLogger {
    public final AnalyticsConnector analyticsConnector;

    public CrashlyticsOriginAnalyticsEventLogger(AnalyticsConnector analyticsConnector) {
        this.analyticsConnector = analyticsConnector;
    }
}
