/*
 * Implements an RxJava consumer for IndoorPositionsRepoImpl whose behaviour depends on kind. Kind
 * 0 handles a stream error: it restarts self-position resolving, reports to Crashlytics when
 * enabled, and writes the error to the log file. Every other kind acts on a timer tick by pushing
 * the current marker map to subscribers again.
 */
package app.errors;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.util.Log;

import app.crash.BackgroundTask;
import app.crash.LogWriter;
import logging.Logger2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class EventConsumer implements Consumer {
    public final int kind;

    public final IndoorPositionsRepoImpl owner;

    public EventConsumer(IndoorPositionsRepoImpl owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        switch(this.kind) {
            case 0:
                Throwable error = (Throwable)value;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                // The restart comes first, so resolving resumes even if logging the error fails.
                this.owner.restartResolvingSelfPosition();
                Intrinsics.checkNotNullExpressionValue(error, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }

                LogWriter logWriter = Logger2.logWriter;
                // This log step runs only while the writer is open. It writes a timestamped stack
                // trace, then closes and rotates the file, starts a BackgroundTask thread with the
                // error, and sets bytesWritten back to zero.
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
                // The tick's value is only cast. Each tick, whatever its number, leads to the same
                // republish.
                Long tick = (Long)value;
                IndoorPositionsRepoImpl repo = this.owner;
                Intrinsics.checkNotNullParameter(repo, "this$0");
                BehaviorSubject positions = repo.markerMap;
                // Re-emitting the value the BehaviorSubject already holds makes subscribers
                // receive the same map again. checkNotNull throws if the subject has no value yet,
                // so a tick must not arrive before the map is first set.
                Object current = positions.getValue();
                Intrinsics.checkNotNull(current);
                positions.onNext(current);
                break;
        }

    }
}
