/*
 * Observer that drives the waiting-time label on the signature capture screen: on subscription and
 * on every emitted tick it rewrites the label using CaptureSignature's formatter. It adds its
 * Disposable to the screen's waitingTimer, where the screen holds it alongside its other
 * subscriptions. Errors go to crash reporting and the log file, and completion does nothing.
 */
package app.signature;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.util.Log;

import com.norvivex.flex.features.signature.CaptureSignature;



import io.reactivex.Observer;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import app.crash.BackgroundTask;
import app.crash.LogWriter;

import logging.Logger2;

import io.reactivex.disposables.Disposable;


import kotlin.jvm.internal.Intrinsics;

public final class SignatureCaptureSubscriber implements Observer {
    public final CaptureSignature capture;

    public SignatureCaptureSubscriber(CaptureSignature capture) {
        this.capture = capture;
    }

    @Override
    public final void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // Crash reporting depends on the Logger2 flag; the steps below run either way.
        if (Logger2.crashReportingEnabled) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Write the error to the log file and hand it to a background task
        LogWriter logWriter = Logger2.logWriter;
        PrintWriter writer = logWriter.writer;
        // Without an open writer only the crash report and the printStackTrace below run.
        if (writer != null) {
            writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                    + Log.getStackTraceString(e));
            // The writer is closed and rotated before the BackgroundTask thread starts, and the
            // byte count is reset to zero last.
            logWriter.close();
            logWriter.rotate();
            (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, e, 0))).start();
            logWriter.bytesWritten = 0L;
        }
        e.printStackTrace();
    }

    @Override
    public final void onNext(Object o) {
        Long tick = (Long) o;
        CaptureSignature captureSignature = capture;
        // The label text comes from formatWaitingTime on the screen, not from the tick value.
        captureSignature.waitingTimeText.setText(CaptureSignature.formatWaitingTime(captureSignature));
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        CaptureSignature captureSignature = capture;
        // Setting the label at subscribe time fills it in before the first tick arrives.
        captureSignature.waitingTimeText.setText(CaptureSignature.formatWaitingTime(captureSignature));
        capture.waitingTimer.add(disposable);
    }

    @Override
    public final void onComplete() {
    }
}
