/*
 * Handles uncaught exceptions for a thread, reached through the shared INSTANCE. It reports the
 * throwable to Crashlytics when crash reporting is on, and appends it to the app log before
 * handing the log off. It then prints the throwable to standard error.
 */
package app.crash3;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.util.Log;

import app.crash.BackgroundTask;
import app.crash.LogWriter;
import logging.Logger2;

import com.norvivex.flex.app.main.FlexApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final CrashHandler INSTANCE = new CrashHandler();

    public CrashHandler() {
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        FlexApplication.Companion companion = FlexApplication.Companion;
        Intrinsics.checkNotNullExpressionValue(e, "e");
        if (Logger2.crashReportingEnabled) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        LogWriter logWriter = Logger2.logWriter;
        // Only an open writer is used. The trace is stamped in the form year-month-day
        // hour:minute:second.millis, then the file is closed and rotated. A BackgroundTask thread
        // is started with the throwable, and the byte counter restarts at zero.
        if (logWriter.writer != null) {
            logWriter.writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                    + Log.getStackTraceString(e));
            logWriter.close();
            logWriter.rotate();
            logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, e, 0));
            logWriter.rotateThread.start();
            logWriter.bytesWritten = 0L;
        }
        e.printStackTrace();
    }
}
