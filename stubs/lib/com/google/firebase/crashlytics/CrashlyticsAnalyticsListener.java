// Stand-in for Firebase Crashlytics' CrashlyticsAnalyticsListener (not served here): the analytics
// connector listener; event names reach the breadcrumb receiver once one is set.
package com.google.firebase.crashlytics;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver;

public class CrashlyticsAnalyticsListener implements AnalyticsConnector.AnalyticsConnectorListener {
    private BreadcrumbAnalyticsEventReceiver breadcrumbEventReceiver;
    private BlockingAnalyticsEventLogger crashlyticsOriginEventReceiver;

    public void setBreadcrumbEventReceiver(BreadcrumbAnalyticsEventReceiver receiver) {
        this.breadcrumbEventReceiver = receiver;
    }

    public void setCrashlyticsOriginEventReceiver(BlockingAnalyticsEventLogger receiver) {
        this.crashlyticsOriginEventReceiver = receiver;
    }

    @Override
    public void onMessageTriggered(int id, Bundle extras) {
        String name = extras == null ? null : extras.getString("name");
        if (name != null && breadcrumbEventReceiver != null) {
            breadcrumbEventReceiver.onEvent(name);
        }
    }
}
