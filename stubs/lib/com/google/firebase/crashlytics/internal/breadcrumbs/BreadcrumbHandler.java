// Stand-in for Firebase Crashlytics' BreadcrumbHandler (not served here): takes one breadcrumb.
package com.google.firebase.crashlytics.internal.breadcrumbs;

public interface BreadcrumbHandler {
    void handleBreadcrumb(String breadcrumb);
}
