/*
 * Runs a deferred step when an RxJava stream emits, using four captured objects whose meaning
 * depends on kind. Kind 0 sends a new emergency of the captured type through the emergency call
 * feature. It uses a phone call handler built for the panic phone number, and the result is stored
 * through setDisposer. Any other kind finishes a file upload from the emitted success flag: it
 * notifies the transfer task and the upload callback, then deletes the captured file.
 */
package app.emergency8;

import app.filetransfer.FileTransferManager;
import app.filetransfer.FileTransferService;
import app.panic.PhoneCallHandler;
import app.transfer.TransferTask;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;
import com.norvivex.connectiongateway.retrofit.filetransfer.dto.FileTransferUploadResponse;
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties;

import java.io.File;

import io.reactivex.functions.Consumer;
import uu.k_2;

public final class DeferredActionObserver implements Consumer {

    /**
     * The EmergencyManager for kind 0, otherwise the TransferTask; the other fields follow the
     * casts in accept, and a wrong type fails there.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    public final int kind;

    public DeferredActionObserver(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                EmergencyManager emergencyManager3 = (EmergencyManager) first;
                emergency2.EmergencyManager emergencyCallFeature = (emergency2.EmergencyManager) second;
                EmergencyEventType emergencyEventType = (EmergencyEventType) third;
                LwpUserProperties lwpUserProperties2 = (LwpUserProperties) fourth;
                // The emitted integer is never read; the emission only triggers sending.
                Integer num2 = (Integer) obj;
                k_2.f(emergencyManager3, "this$0");
                k_2.f(emergencyCallFeature, "$emergencyCallFeature");
                k_2.f(emergencyEventType, "$type");
                k_2.f(lwpUserProperties2, "$lwpUserProperties");
                emergencyManager3.setDisposer(emergencyCallFeature.sendNewEmergency(emergencyEventType, new PhoneCallHandler(emergencyManager3.getContext(), lwpUserProperties2.getPanicPhoneNumber())));
                return;
            default:
                File file = (File) fourth;
                Boolean success = (Boolean) obj;
                File EMPTY_FILE = FileTransferManager.EMPTY_FILE;
                TransferTask task = (TransferTask) first;
                FileTransferService.UploadCallback observer = (FileTransferService.UploadCallback) second;

                k_2.f(task, "$n");
                k_2.f(observer, "$observer");
                k_2.e(success, "success");
                // On success, the progress subject completes before the callback receives the
                // uploaded file id from the response. On failure, the response message becomes the
                // task's error before the callback's onError runs.
                if (success) {
                    task.progressSubject.onComplete();
                    observer.onSuccess(((FileTransferUploadResponse) third).getFileInfo().getId());
                }
                else {
                    task.reportError(new Exception(((FileTransferUploadResponse) third).getMessage()));
                    observer.onError();
                }
                // The file is removed after both outcomes; a null file or one that no longer
                // exists is skipped, and the result of delete is not checked.
                if (file != null && file.exists()) file.delete();
                return;
        }
    }
}
