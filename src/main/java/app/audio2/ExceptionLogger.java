/*
 * Logs a Throwable passed in by an Rx stream. There are three shared instances, told apart by
 * kind. Kinds 0 and 1 both send the exception to Crashlytics when crash reporting is on. They also
 * append it to Logger2's log file if a writer is open, start a background task with it, and print
 * the stack trace. Kind 2 only prints the stack trace.
 */
package app.audio2;

import android.util.Log;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.crash.BackgroundTask;
import app.crash.LogWriter;
import app.connection3.PermissionChecker;

import logging.Logger2;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class ExceptionLogger implements Consumer {
    public final int kind;

    public ExceptionLogger(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 0 and kind 1 take identical logging steps; kind 2 only prints the stack trace.
     */
    public static final ExceptionLogger LOGGER_CRASH = new ExceptionLogger(0);
    public static final ExceptionLogger LOGGER_ERROR = new ExceptionLogger(1);
    public static final ExceptionLogger LOGGER_WARN = new ExceptionLogger(2);
    @Override
    public final void accept(Object obj) {
        switch (kind){
            case 0:
                Throwable ex = (Throwable) obj;
                String tag = AudioController.TAG;
                Intrinsics.checkNotNullExpressionValue(ex, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                // With no open writer the file steps are skipped, but the stack trace is still
                // printed.
                if (printWriter != null) {
                    // The line is the local time to the millisecond, a space, then the full stack
                    // trace with its causes.
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(ex));
                    // Each logged exception closes and rotates the writer. It then starts a
                    // BackgroundTask thread with the exception, kept as rotateThread, and resets
                    // bytesWritten to 0, so the size count restarts after every exception.
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, ex, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0;
                }
                ex.printStackTrace();
                return;
            case 1:
                Throwable error = (Throwable) obj;
                List<String> permissions = PermissionChecker.valviRoPermissions;
                Intrinsics.checkNotNullExpressionValue(error, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                LogWriter logWriter2 = Logger2.logWriter;
                PrintWriter printWriter2 = logWriter2.writer;
                if (printWriter2 != null) {
                    printWriter2.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(error));
                    logWriter2.close();
                    logWriter2.rotate();
                    Thread thread2 = new Thread(new BackgroundTask(logWriter2, error, 0));
                    logWriter2.rotateThread = thread2;
                    thread2.start();
                    logWriter2.bytesWritten = 0;
                }
                error.printStackTrace();
                return;
            default:
                ((Throwable) obj).printStackTrace();
                return;
        }
    }
}
