/*
 * Provides two RxJava consumers for an EmergencyInteractor, and the mode decides which one accept
 * runs. Mode 0 takes a Boolean, stores it as isEmergencyRun and then restarts the sensors. Every
 * other mode handles a failure. It runs the sensor-check callback, publishes status 7 and posts a
 * failure event. It then records the throwable with Crashlytics when crash reporting is enabled,
 * and writes the stack trace to the file log when a writer is open. The trace is printed in every
 * case.
 */
package app.dispatch7;

import android.util.Log;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import app.crash.BackgroundTask;
import app.crash.LogWriter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import download.EventBus;
import logging.Logger2;
import io.reactivex.functions.Consumer;
import uu.Intrinsics;

public final class ErrorHandlingConsumer implements Consumer {
    public final int mode;
    public final EmergencyInteractor owner;

    public ErrorHandlingConsumer(EmergencyInteractor emergencyInteractor, int i) {
        this.mode = i;
        this.owner = emergencyInteractor;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                Boolean bool = (Boolean) obj;
                Intrinsics.f(this.owner, "this$0");
                Intrinsics.e(bool, "it");
                // The flag is stored before restartSensors runs.
                this.owner.isEmergencyRun = bool.booleanValue();
                this.owner.restartSensors();
                return;
            default:
                EmergencyInteractor emergencyInteractor = this.owner;
                Throwable th = (Throwable) obj;
                Intrinsics.f(emergencyInteractor, "this$0");
                // The sensor-check callback runs before the status is published.
                emergencyInteractor.sensorCheckRun.invoke();
                emergencyInteractor.status.onNext(Integer.valueOf(7));
                EventBus.post(new UpdateActiveStateFailure(th));
                Intrinsics.e(th, "ex");
                // Record the failure with the crash reporter, when enabled
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                // Append the stack trace to the file log, if it is open
                LogWriter logWriter = Logger2.logWriter;
                // A null writer means no file log is open. The file steps are skipped, but the
                // trace is still printed below.
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(th));
                    // After the trace is written, the log is closed and rotated. A BackgroundTask
                    // thread is started with the throwable, and the byte counter is reset so the
                    // rotated file starts counting from 0.
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, th, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                // Prints to standard error whether or not the file log or the crash reporter took
                // the trace.
                th.printStackTrace();
                return;
        }
    }
}
