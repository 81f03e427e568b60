/*
 * Reacts to a failed download. It posts an error event, deletes any file recorded for the task in
 * the owner's active-transfer map, reports the throwable to the task and signals the callback. It
 * then records the error to crash reporting when enabled, and to the log file. For the log file it
 * writes a timestamped stack trace, closes and rotates the writer, and starts a background thread
 * with the error.
 */
package app.filetransfer;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.util.Log;

import java.io.File;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import app.crash.BackgroundTask;
import app.crash.LogWriter;
import logging.Logger2;
import app.transfer.TransferTask;
import download.EventBus;
import kotlin.jvm.internal.Intrinsics;

// Handles download errors: deletes the output file if one was set, reports the error to the task and the callback, and records it in the crash report and log file.
public final class ErrorHandler implements io.reactivex.functions.Consumer {
    public final FileTransferManager owner;
    public final FileTransferService.DownloadCallback output;
    public final TransferTask notifier;

    public ErrorHandler(FileTransferManager fileManager,
                        TransferTask taskNotifier,
                        FileTransferService.DownloadCallback downloadCallback) {
        this.owner = fileManager;
        this.notifier = taskNotifier;
        this.output = downloadCallback;
    }

    @Override
    public final void accept(Object var1) {
        FileTransferManager owner = this.owner;
        TransferTask n = this.notifier;
        FileTransferService.DownloadCallback o = this.output;
        Throwable it = (Throwable) var1;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(n, "$n");
        Intrinsics.checkNotNullParameter(o, "$o");
        EventBus.postError(new DownloadFileFailedLog(it));
        FileTransferManager fileManager = owner;

        // The file is the second part of the map entry, as set by the download handlers. With no
        // entry for the task, nothing is deleted.
        kotlin.Triple mapUpdate = fileManager.activeTransfers.get(n.id);
        if (mapUpdate != null) {
            fileManager.deleteFileSafely((File) mapUpdate.getSecond());
        }

        Intrinsics.checkNotNullExpressionValue(it, "it");
        // The task is told before the callback, so the task's state already reflects the error
        // when onError runs.
        n.reportError(it);
        o.onError();
        if (Logger2.crashReportingEnabled) {
            FirebaseCrashlytics.getInstance().recordException(it);
        }
        LogWriter logWriter = Logger2.logWriter;
        PrintWriter writer = logWriter.writer;
        // The log-file steps run only while a writer is open; the rotation thread is stored in
        // rotateThread before it starts.
        if (writer != null) {
            writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(it));
            logWriter.close();
            logWriter.rotate();
            Thread th = new Thread(new BackgroundTask(logWriter, it, 0));
            logWriter.rotateThread = th;
            th.start();
            // bytesWritten restarts at zero once the rotation thread has been launched.
            logWriter.bytesWritten = 0;
        }

        it.printStackTrace();
    }
}
