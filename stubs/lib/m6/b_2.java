// Stand-in for Firebase Crashlytics (not served by any registry), under the R8 name the app's copy of
// its report-sent callback (unnamed/SwitchDispatcher2.e) uses: the file filter of
// crashlytics.internal.persistence.CrashlyticsReportPersistence.deleteFinalizedReport.
package m6;

import java.io.File;
import java.io.FilenameFilter;

public final class b_2 implements FilenameFilter {
    private final String sessionId;

    public b_2(String sessionId) {
        this.sessionId = sessionId;
    }

    /** Accepts the files of the session: their names start with its id. */
    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(sessionId);
    }
}
