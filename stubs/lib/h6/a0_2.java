// Stand-in for Firebase Crashlytics (not served by any registry), under the R8 name the app's copy of
// its report-sent callback (unnamed/SwitchDispatcher2.e) uses:
// crashlytics.internal.common.CrashlyticsReportWithSessionId. Only the members the project calls.
package h6;

public final class a0_2 {
    private final String sessionId;

    public a0_2(String sessionId) {
        this.sessionId = sessionId;
    }

    /** getSessionId */
    public String b() {
        return sessionId;
    }
}
