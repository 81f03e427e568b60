// Stand-in for Firebase's AnalyticsConnector (the measurement connector is not served here): only
// the registration and event logging the app's Crashlytics set-up calls and the two types it names.
package com.google.firebase.analytics.connector;

import android.os.Bundle;

public interface AnalyticsConnector {
    /** Null when a listener is already registered for the origin. */
    AnalyticsConnectorHandle registerAnalyticsConnectorListener(String origin, AnalyticsConnectorListener listener);

    /** Logs an analytics event of the given origin. */
    void logEvent(String origin, String name, Bundle params);

    interface AnalyticsConnectorListener {
        void onMessageTriggered(int id, Bundle extras);
    }

    interface AnalyticsConnectorHandle {
    }
}
