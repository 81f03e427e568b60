/*
 * Implements an RxJava consumer for IndoorPositionsRepoImpl whose behaviour depends on kind. Kind
 * 0 handles a stream error: it restarts self-position resolving on the owner, then reports the
 * throwable. Every other kind treats the value as an IndoorPositionContentCover and passes it to
 * the owner's updatePosition.
 */
package app.errors;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.util.Log;

import app.crash.BackgroundTask;
import app.crash.LogWriter;
import logging.Logger2;

import indoor.model.IndoorPositionContentCover;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorReporter implements Consumer {
    public final int kind;

    public final IndoorPositionsRepoImpl owner;

    public ErrorReporter(IndoorPositionsRepoImpl owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        switch(this.kind) {
            case 0:
                Throwable error = (Throwable)value;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                // Resolving is restarted before any reporting, so the owner recovers even if a
                // later logging step throws.
                this.owner.restartResolvingSelfPosition();
                Intrinsics.checkNotNullExpressionValue(error, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }

                LogWriter logWriter = Logger2.logWriter;
                // Crashlytics gets the error only when crash reporting is enabled. The log file
                // gets a timestamped stack trace only while its writer is open. That path then
                // closes and rotates the file, starts a BackgroundTask thread with the error and
                // resets the byte counter.
                if (logWriter.writer != null) {
                    logWriter.writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(error));
                    logWriter.close();
                    logWriter.rotate();
                    logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, error, 0));
                    logWriter.rotateThread.start();
                    logWriter.bytesWritten = 0L;
                }

                error.printStackTrace();
                break;
            default:
                // The cast throws ClassCastException if a non-zero kind receives anything other
                // than an IndoorPositionContentCover.
                IndoorPositionContentCover cover1 = (IndoorPositionContentCover)value;
                this.owner.updatePosition(cover1);
                break;
        }

    }
}
