/*
 * Reports a throwable: it goes to Crashlytics when crash reporting is on, and its timestamped
 * stack trace is appended to the shared log writer. The log is then rotated, with follow-up work
 * on a new thread. The class also supplies Sentry's options.
 */
package app.controller;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.util.Log;

import logging.Logger2;

import app.crash.BackgroundTask;
import app.crash.LogWriter;



import io.sentry.Sentry;
import io.sentry.SentryOptions;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import io.reactivex.functions.Consumer;


public final class CrashReporter implements Consumer, Sentry.OptionsConfiguration {
    public static final CrashReporter fallbackInstance = new CrashReporter();
    public static final CrashReporter instance = new CrashReporter();

    @Override
    public final void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
        int i = PttManager.SOURCE_NONE;
        if (Logger2.crashReportingEnabled) {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
        LogWriter logWriter = Logger2.logWriter;
        PrintWriter writer = logWriter.writer;
        // The file steps run only while the writer is open; with no writer the throwable still
        // reaches Crashlytics and standard error.
        if (writer != null) {
            writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                    + Log.getStackTraceString(throwable));
            logWriter.close();
            logWriter.rotate();
            (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
            // The byte count restarts at zero once the log has been rotated, so the size tally
            // begins fresh for the next file.
            logWriter.bytesWritten = 0L;
        }
        // Printed in every case, so standard error gets the trace even when logging and crash
        // reporting are both off.
        throwable.printStackTrace();
    }

    @Override
    public final void configure(SentryOptions sentryOptions) {
        // Sentry.init()'s own default configuration.
        sentryOptions.setEnableExternalConfiguration(true);
    }
}
