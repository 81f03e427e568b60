// Stand-in for Firebase Crashlytics (not served by any registry), under the R8 name the app's copy of
// its report-sent callback (unnamed/SwitchDispatcher2.e) uses:
// crashlytics.internal.common.SessionReportingCoordinator. Only the members the project reads.
package h6;

public final class l0_2 {
    /** The report persistence whose finalized reports are deleted once sent. */
    public final m6.f b;

    public l0_2(m6.f reportPersistence) {
        this.b = reportPersistence;
    }
}
