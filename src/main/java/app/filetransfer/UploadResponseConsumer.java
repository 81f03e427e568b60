/*
 * Handles a server reply to an upload. It posts a log event with the task and response, then wraps
 * the response's success flag in a one-item Observable, subscribed on the io scheduler and
 * observed on the Android main thread. The item goes to a DeferredActionObserver and errors go to
 * a CallbackDispatcher, both given the task, callback and file. The subscription is added to the
 * owner's disposables.
 */
package app.filetransfer;

import com.norvivex.connectiongateway.retrofit.filetransfer.dto.FileTransferUploadResponse;

import java.io.File;

import app.emergency7.CallbackDispatcher;
import app.emergency8.DeferredActionObserver;
import app.transfer.TransferTask;
import util.Disposables;
import download.EventBus;
import kotlin.jvm.internal.Intrinsics;

// Handles upload responses: logs the response, then subscribes to its success flag on the main thread and keeps the subscription in FileTransferManager.disposables.
public final class UploadResponseConsumer implements io.reactivex.functions.Consumer {
    public final FileTransferManager owner;
    public final TransferTask notifier;
    public final FileTransferService.UploadCallback observer;
    public final File file;

    public UploadResponseConsumer(FileTransferManager fileManager,
                                  TransferTask taskNotifier,
                                  FileTransferService.UploadCallback uploadObserver,
                                  File file) {
        this.owner = fileManager;
        this.notifier = taskNotifier;
        this.observer = uploadObserver;
        this.file = file;
    }

    @Override
    public final void accept(Object o) {
        FileTransferManager owner = this.owner;
        TransferTask n = this.notifier;
        FileTransferService.UploadCallback observer = this.observer;
        File file = this.file;
        FileTransferUploadResponse response = (FileTransferUploadResponse) o;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(n, "$n");
        Intrinsics.checkNotNullParameter(observer, "$observer");
        EventBus.post(new UploadResponseLog(n, response));
        // getSuccess is read immediately on the calling thread; only delivery of the flag moves to
        // the main thread.
        io.reactivex.Observable observable = io.reactivex.Observable.just(Boolean.valueOf(response.getSuccess()));
        // Keeping the subscription in owner.disposables lets it be disposed together with the
        // owner's other subscriptions.
        Disposables.add(owner.disposables,
                observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                new DeferredActionObserver(n, observer, response, file, 1),
                                new CallbackDispatcher(n, observer, file, 3)));
    }
}
