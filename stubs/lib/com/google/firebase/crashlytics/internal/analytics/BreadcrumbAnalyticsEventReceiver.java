// Stand-in for Firebase Crashlytics' BreadcrumbAnalyticsEventReceiver (not served here): hands the
// name of each analytics event it receives to its breadcrumb handlers.
package com.google.firebase.crashlytics.internal.analytics;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;

import java.util.ArrayList;
import java.util.List;

public class BreadcrumbAnalyticsEventReceiver {
    private final List<BreadcrumbHandler> handlers = new ArrayList<>();

    public synchronized void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        handlers.add(handler);
    }

    public synchronized void onEvent(String name) {
        for (BreadcrumbHandler handler : handlers) {
            handler.handleBreadcrumb(name);
        }
    }
}
