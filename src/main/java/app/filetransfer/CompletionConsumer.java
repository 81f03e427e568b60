/*
 * Runs when a download finishes. It passes the saved file's name and the content type to the
 * download callback, then completes the task's progress subject, then posts a success event on the
 * event bus. All four inputs are captured at construction; the item given to accept is ignored.
 */
package app.filetransfer;

import java.io.File;

import app.transfer.TransferTask;
import download.EventBus;
import kotlin.jvm.internal.Intrinsics;

// Handles download completion: reports the resulting file name/contentType to the DownloadCallback, completes the task's progressSubject and logs DownloadNotificationSuccessLog.
public final class CompletionConsumer implements io.reactivex.functions.Consumer {
    public final String contentType;
    public final File file;
    public final TransferTask notifier;
    public final FileTransferService.DownloadCallback output;

    public CompletionConsumer(FileTransferService.DownloadCallback output, File file, String contentType, TransferTask notifier) {
        this.output = output;
        this.file = file;
        this.contentType = contentType;
        this.notifier = notifier;
    }

    @Override
    public final void accept(Object var1) {
        FileTransferService.DownloadCallback o = this.output;
        File file = this.file;
        String contentType = this.contentType;
        TransferTask n = this.notifier;
        // The constructor does not check its arguments, so a null argument only throws here, when
        // accept runs.
        Intrinsics.checkNotNullParameter(o, "$o");
        Intrinsics.checkNotNullParameter(file, "$file");
        Intrinsics.checkNotNullParameter(contentType, "$contentType");
        Intrinsics.checkNotNullParameter(n, "$n");
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "file.name");
        o.onSuccess(name, contentType);
        // Completion is signalled after onSuccess, so progress subscribers see the end only once
        // the callback already has the name and type.
        n.progressSubject.onComplete();
        EventBus.post(DownloadNotificationSuccessLog.INSTANCE);
    }
}
