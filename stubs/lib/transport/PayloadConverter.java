// Stand-in for the transform of Firebase Crashlytics' DataTransportCrashlyticsReportSender
// (Crashlytics is not served here), under the name the app's copy of that lambda uses: a crash
// report becomes the bytes datatransport sends.
package transport;

import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;

import report.CrashReport;

public final class PayloadConverter {

    private PayloadConverter() {
    }

    /** The report as JSON, in the report charset. */
    public static byte[] convert(CrashReport report) {
        return CrashlyticsReportJsonTransform.CRASHLYTICS_REPORT_JSON_ENCODER.encode(report).getBytes(CrashReport.CHARSET);
    }
}
