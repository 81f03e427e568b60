// Stand-in for Firebase Crashlytics' CrashlyticsReport (Crashlytics is not served here), under the
// name the app's copies of Crashlytics lambdas use: only the members they call.
package report;

import java.nio.charset.Charset;

/** A crash report as Crashlytics keeps and sends it. */
public abstract class CrashReport {

    /** The charset of report text: JSON files and decoded build ids. */
    public static final Charset CHARSET = Charset.forName("UTF-8");
}
