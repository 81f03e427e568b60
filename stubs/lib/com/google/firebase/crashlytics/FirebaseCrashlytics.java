// Stand-in for com.google.firebase:firebase-crashlytics, which no registry here serves. It keeps
// only the members the app calls, does the work locally and sends nothing over the network.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    /** A non-fatal report: when and on which thread the exception was recorded. */
    static final class Report {
        final long timeMillis;
        final String threadName;
        final Throwable throwable;

        Report(long timeMillis, String threadName, Throwable throwable) {
            this.timeMillis = timeMillis;
            this.threadName = threadName;
            this.throwable = throwable;
        }
    }

    private final List<Report> reports = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** Keeps a non-fatal report for this process with the caller's thread and the current time. */
    public void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "A null value was passed to recordException. Ignoring.");
            return;
        }
        Report report = new Report(System.currentTimeMillis(), Thread.currentThread().getName(), throwable);
        synchronized (reports) {
            reports.add(report);
        }
        Log.w(TAG, "Non-fatal recorded on thread " + report.threadName, throwable);
    }
}
